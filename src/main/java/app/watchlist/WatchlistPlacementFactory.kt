/*
 * Implements ComponentFactory by building one WatchlistPlacement per create call. Each placement
 * combines the component and scope of that call with the requirements and watchlist lookup held by
 * the factory, so all placements share those two.
 */
package app.watchlist

import app.overview.OverviewRequirements
import app.placement.ComponentFactory
import app.placement.PlacementSection
import app.video.query.IntPairLookupWithDefault
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class WatchlistPlacementFactory(
    private val requirements: OverviewRequirements,
    private val getWatchlist: IntPairLookupWithDefault
) : ComponentFactory {

    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
    ): PlacementSection = WatchlistPlacement(
        requirements = requirements,
        component = component,
        unconfinedScope = unconfinedScope,
        getWatchlist = getWatchlist
    )

}
