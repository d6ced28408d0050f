/*
 * Creates one EditorialRowLoader per placement component. The collaborators are injected once into
 * the factory and shared by every loader it builds, while the component, coroutine scope and
 * provider id are supplied per create call. The loader then uses these to fetch, map and react to
 * clicks.
 */
package editorial

import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import app.feed.mapper.ComponentListMapper
import app.row.ProfileLimitProvider
import app.row.SeriesLoader
import app.video.VideoStatusResolver
import rowplacement.SeriesRowPlacementItem
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import rowfactory.RowSourceFactory

/**
 * The six collaborators are passed unchanged to each loader, so every loader built by one factory
 * shares the same instances.
 */
internal class EditorialRowLoaderFactory(
    private val getEditorialRow: SeriesLoader,
    private val getContentLimit: ProfileLimitProvider,
    private val highlightedDisplayMapper: ComponentListMapper,
    private val highlightedTypeMapper: VideoStatusResolver,
    private val analyticsMapper: TileMapper,
    private val contentScreenTypeMapper: ContentProviderMapper,
) : RowSourceFactory {
    /**
     * Builds a new loader on every call, even for the same component.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId
    ): SeriesRowPlacementItem =
        EditorialRowLoader(
            component = component,
            unconfinedScope = unconfinedScope,
            contentProviderId = contentProviderId,
            getEditorialRow = getEditorialRow,
            getContentLimit = getContentLimit,
            highlightedDisplayMapper = highlightedDisplayMapper,
            highlightedTypeMapper = highlightedTypeMapper,
            analyticsMapper = analyticsMapper,
            contentScreenTypeMapper = contentScreenTypeMapper
        )
}
