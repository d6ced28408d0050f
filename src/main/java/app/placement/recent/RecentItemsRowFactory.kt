/*
 * Turns a placement component into a RecentItemsRowSource, handing over the shared overview
 * requirements, the replay loader and the scope supplied by the caller.
 */
package app.placement.recent

import app.overview.OverviewRequirements
import app.placement.ComponentFactory
import app.placement.PlacementSection
import app.row.ReplayLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class RecentItemsRowFactory(
    private val requirements: OverviewRequirements,
    private val getRecentItemsRow: ReplayLoader
) : ComponentFactory {

    override fun create(component: Component, unconfinedScope: CoroutineScope): PlacementSection {
        return RecentItemsRowSource(requirements, component, unconfinedScope, getRecentItemsRow)
    }
}
