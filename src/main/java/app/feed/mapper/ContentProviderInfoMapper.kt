/*
 * Builds a home header display from an optional content provider, resolving its background from
 * the provider id.
 */
package app.feed.mapper

import app.home.HomeHeaderDisplay
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider

class ContentProviderInfoMapper(
    private val contentProviderBackgroundMapper: ContentProviderBackgroundMapper
) {

    /**
     * A null provider, or one without an id, yields a header whose logo, signature and background
     * are all null, and the background mapper is not called.
     */
    suspend fun mapProvider(provider: ContentProvider?) = HomeHeaderDisplay(
        logoImageUrl = provider?.logo,
        logoImageSignature = provider?.logoSignature,
        background = provider?.id?.let { contentId ->
            contentProviderBackgroundMapper.getBackgroundRes(contentId)
        }
    )
}
