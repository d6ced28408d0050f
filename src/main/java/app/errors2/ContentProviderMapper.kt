/*
 * Picks the screen type for a content provider: a Dynamic screen named by its slug, or Home for
 * All, Unknown and providers without a slug.
 */
package app.errors2

import app.analytics2.ScreenType
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class ContentProviderMapper {

    fun mapContentProvider(contentProviderId: ContentProviderId): ScreenType {
        return when (contentProviderId) {
            is ContentProviderId.All, is ContentProviderId.Unknown -> ScreenType.Home
            else -> {
                contentProviderId.slug?.let { slug ->
                    ScreenType.Dynamic(slug)
                } ?: ScreenType.Home
            }
        }
    }
}
