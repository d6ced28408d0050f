/*
 * Supplies a VideoTileLoader section whose pages of tiles come from an IntPairLookup.
 */
package app.placement.newepisodes

import app.overview.OverviewRequirements
import app.paging.OverviewOffset
import app.brivalia.VideoTileLoader
import app.video.query.IntPairLookup
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

internal class NewEpisodesComponent(
    requirements: OverviewRequirements,
    component: Component,
    unconfinedScope: CoroutineScope,
    private val getNewEpisodes: IntPairLookup,
) : VideoTileLoader(requirements, component, unconfinedScope) {

    /**
     * Each page request passes the raw offset and the limit straight through. For example, offset
     * 20 with limit 10 calls queryRange(20, 10).
     */
    override suspend fun resolveStream(offset: OverviewOffset, limit: Int) =
        getNewEpisodes.queryRange(offset.offset, limit)
}
