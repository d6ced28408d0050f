/*
 * A video tile section that relies on VideoTileLoader for requirements, component and scope, and
 * supplies only how a range of items is fetched, through the injected IntPairQuery.
 */
package app.placement2

import app.overview.OverviewRequirements
import app.paging.OverviewOffset
import app.brivalia.VideoTileLoader
import app.video.query.IntPairQuery
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class ContinueWatchingSection(
    requirements: OverviewRequirements,
    component: Component,
    unconfinedScope: CoroutineScope,
    private val getContinueWatching: IntPairQuery,
) : VideoTileLoader(
    requirements,
    component,
    unconfinedScope,
) {
    /**
     * Unwraps the numeric offset and forwards it with limit to queryRange, returning that query's
     * result as is.
     */
    override suspend fun resolveStream(
        offset: OverviewOffset,
        limit: Int,
    ) = getContinueWatching.queryRange(offset.offset, limit)
}
