package app.flavor

import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

/** The service's content-provider name (e.g. "Npo") as a [ContentProviderId]; a missing name is All. */
class ContentProviderIdMapper {
    fun mapContentProviderId(contentProvider: String?): ContentProviderId =
        if (contentProvider == null) {
            ContentProviderId.All
        } else {
            ContentProviderId.getAll()[contentProvider] ?: ContentProviderId.Unknown(contentProvider)
        }
}
