/*
 * Creates one tracked-series presenter per placement component, giving every presenter the same
 * requirements and fetcher held by this factory.
 */
package app.placement.tracked

import app.placement.ComponentFactory
import app.placement.PlacementSection
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import series.AuthenticatedPagedSeriesFetcher
import series.row.SeriesRowRequirements

/**
 * Factory for creating [TrackedSeriesComponentPresenter] instances
 */
class TrackedSeriesPresenterFactory(
    private val requirements: SeriesRowRequirements,
    private val getTrackedSeries: AuthenticatedPagedSeriesFetcher,
) : ComponentFactory {

    override fun create(component: Component, unconfinedScope: CoroutineScope): PlacementSection {
        // unconfinedScope is not passed to the presenter; a new instance is returned on each call,
        // even for the same component.
        return TrackedSeriesComponentPresenter(requirements, component, getTrackedSeries)
    }
}
