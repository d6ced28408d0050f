package app.errors2

import app.analytics2.Destination2
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class ContentProviderMapper {

    /**
     * All, Unknown and any provider without a slug map to Home. Other providers get a dynamic
     * destination named by their slug.
     */
    fun mapContentProvider(contentProviderId: ContentProviderId): Destination2 {
        return when (contentProviderId) {
            is ContentProviderId.All, is ContentProviderId.Unknown -> Destination2.Home
            else -> {
                contentProviderId.slug?.let { slug ->
                    Destination2.Dynamic(slug)
                } ?: Destination2.Home
            }
        }
    }
}
