/*
 * Builds a new DynamicUrlRow for each component it is asked to create, giving every row the same
 * requirements and trailer loader that the factory was constructed with.
 */
package app.dynamicrow

import app.component.ComponentFactory
import app.component.PlacementSection
import app.row.TrailerLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import series.row.SeriesRowRequirements

class DynamicUrlRowFactory(
    private val requirements: SeriesRowRequirements,
    private val getSeriesRowLegacy: TrailerLoader,
) : ComponentFactory {
    override fun create(component: Component, unconfinedScope: CoroutineScope): PlacementSection = DynamicUrlRow(
        requirements,
        component,
        getSeriesRowLegacy,
    )
}
