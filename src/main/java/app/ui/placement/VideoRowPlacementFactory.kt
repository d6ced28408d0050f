/*
 * Supplies video row sections to the placement system: each create call wraps the given component
 * and scope, together with the requirements and loader passed in at construction, in a new
 * VideoRowPlacementItem.
 */
package app.ui.placement

import app.overview.OverviewRequirements
import app.placement.ComponentFactory
import app.placement.PlacementSection
import app.row.RecommendationLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class VideoRowPlacementFactory(
    private val requirements: OverviewRequirements,
    private val getVideoRow: RecommendationLoader,
) : ComponentFactory {
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
    ): PlacementSection = VideoRowPlacementItem(
        requirements = requirements,
        component = component,
        unconfinedScope = unconfinedScope,
        getVideoRow = getVideoRow,
    )
}
