/*
 * Acts as a video tile loader for a recent-items row, loading its tiles through the replay loader
 * from the URL in the component's parameters, with the paging offset and the async value passed
 * through unchanged.
 */
package app.placement.recent

import app.overview.OverviewRequirements
import app.paging.OverviewOffset
import result.LoadResult
import app.row.ReplayLoader
import app.brivalia.VideoTileLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.presentation.ui.overview.EmptyDynamicUrlException

internal class RecentItemsRowSource(
    requirements: OverviewRequirements,
    private val component: Component,
    unconfinedScope: CoroutineScope,
    private val getRecentItemsRow: ReplayLoader
) :
    VideoTileLoader(
        requirements,
        component,
        unconfinedScope
    ) {

    override suspend fun resolveStream(
        paging: OverviewOffset,
        async: Int
    ): LoadResult<List<app.content.VideoTile>> {
        // If the parameters or the url are missing, the method returns a failure carrying
        // EmptyDynamicUrlException and sends no request.
        val url = component.parameters?.url
            ?: return LoadResult.failure(EmptyDynamicUrlException())
        return getRecentItemsRow.loadReplay(url, paging.stringOffset, async)
    }
}
