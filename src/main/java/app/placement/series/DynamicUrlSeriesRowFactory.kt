/*
 * Builds a new DynamicUrlSeriesRow for each component passed to create. Every row shares this
 * factory's requirements and program loader, and the coroutine scope given to create is not used.
 */
package app.placement.series

import kotlinx.coroutines.CoroutineScope
import app.row.ProgramLoader
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import placement.ComponentFactory
import placement.PlacementSection
import series.row.SeriesRowRequirements

class DynamicUrlSeriesRowFactory(
    private val requirements: SeriesRowRequirements,
    private val getSeriesRow: ProgramLoader
) : ComponentFactory {
    override fun create(component: Component, unconfinedScope: CoroutineScope): PlacementSection = DynamicUrlSeriesRow(
        requirements = requirements,
        component = component,
        getSeriesRow = getSeriesRow
    )
}
