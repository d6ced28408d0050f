/*
 * Loads a video row's stream for a placement component through the watch history loader, using the
 * URL in the component's parameters; the rest of the tile loading comes from VideoTileLoader.
 */
package app.dynamicrow2

import app.overview.OverviewRequirements
import app.paging.OverviewOffset
import result.Result
import app.row.WatchHistoryLoader
import app.brivalia.VideoTileLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.presentation.ui.overview.EmptyDynamicUrlException

class DynamicVideoRowLoader(
    requirements: OverviewRequirements,
    private val component: Component,
    unconfinedScope: CoroutineScope,
    private val getVideoRowLegacy: WatchHistoryLoader,
) : VideoTileLoader(requirements, component, unconfinedScope) {

    /**
     * When the parameters or their url are null, it returns an error result holding
     * EmptyDynamicUrlException and tries no load; otherwise it forwards the page's offset and
     * count.
     */
    override suspend fun resolveStream(
        offset: OverviewOffset,
        count: Int,
    ): Result<Stream> {
        val url = component.parameters?.url
        return if (url != null) {
            getVideoRowLegacy.loadWatchHistory(url,offset.offset,count)
        } else {
            val error = EmptyDynamicUrlException()
            Result.error(error)
        }
    }
}
