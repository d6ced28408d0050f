/*
 * Builds a ContentProviderModel tile from a ContentProvider, carrying over its identity, name and
 * logo fields and adding a background drawable from ContentProviderBackgroundMapper.
 */
package app.feed.mapper

import app.contentprovider.ContentProviderModel
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider

class ContentProviderModelMapper(
    private val contentProviderBackgroundMapper: ContentProviderBackgroundMapper
) {

    /**
     * The model's click handler takes no arguments: it captures index and contentProvider, so for
     * the third provider onItemClicked receives 2 and that provider.
     */
    fun toContentProviderTile(
        index: Int,
        contentProvider: ContentProvider,
        onItemClicked: (Int, ContentProvider) -> Unit
    ) =
        ContentProviderModel(
            componentId = contentProvider.componentId,
            contentProviderId = contentProvider.id,
            name = contentProvider.name,
            accessibilityName = contentProvider.accessibilityName,
            logo = contentProvider.logo,
            logoSignature = contentProvider.logoSignature,
            background = contentProviderBackgroundMapper.getBackgroundRes(contentProvider.id),
            onItemClicked = { onItemClicked(index, contentProvider) }
        )
}
