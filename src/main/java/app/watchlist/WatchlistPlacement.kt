/*
 * A VideoTileLoader whose streams come from the watchlist lookup. Each resolveStream call passes
 * the paging offset's value and the index straight to queryRange and returns its result.
 */
package app.watchlist

import app.overview.OverviewRequirements
import app.paging.OverviewOffset
import app.brivalia.VideoTileLoader
import app.video.query.IntPairLookupWithDefault
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class WatchlistPlacement(
    requirements: OverviewRequirements,
    component: Component,
    unconfinedScope: CoroutineScope,
    private val getWatchlist: IntPairLookupWithDefault
) : VideoTileLoader(requirements, component, unconfinedScope) {

    override suspend fun resolveStream(offset: OverviewOffset, index: Int) = getWatchlist.queryRange(offset.offset, index)

}
