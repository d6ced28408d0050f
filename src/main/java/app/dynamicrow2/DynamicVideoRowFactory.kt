/*
 * Builds a DynamicVideoRowLoader as the placement section for a component, handing it the
 * requirements and watch history loader given at construction.
 */
package app.dynamicrow2

import app.overview.OverviewRequirements
import app.placement.ComponentFactory
import app.placement.PlacementSection
import app.row.WatchHistoryLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class DynamicVideoRowFactory(
    private val requirements: OverviewRequirements,
    private val getVideoRowLegacy: WatchHistoryLoader,
) : ComponentFactory {
    /**
     * Returns a new loader on each call and passes the given scope on to it.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
    ): PlacementSection = DynamicVideoRowLoader(requirements, component, unconfinedScope, getVideoRowLegacy)
}
