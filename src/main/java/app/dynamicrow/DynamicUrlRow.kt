/*
 * Loads a series row's items from the URL carried in its component's parameters, passing the
 * paging offset and limit straight to the trailer loader.
 */
package app.dynamicrow

import app.paging.OverviewOffset
import result.Outcome
import app.row.TrailerLoader
import series.row.SeriesRowRequirements
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.presentation.ui.overview.EmptyDynamicUrlException
import ui.series.SeriesItemsLoader

class DynamicUrlRow(
    requirements: SeriesRowRequirements,
    private val component: Component,
    private val getSeriesRowLegacy: TrailerLoader,
    ) : SeriesItemsLoader(requirements, component) {
    override suspend fun fetchSeriesItems(offset: OverviewOffset, limit: Int): Outcome<TrailersWithMetadata> {
        // A null parameters object or a null URL returns a failure holding
        // EmptyDynamicUrlException, so the loader is not called.
        val url = component.parameters?.url ?: return Outcome.failure(EmptyDynamicUrlException())
        return getSeriesRowLegacy.loadTrailer(url, offset.offset, limit)
    }
}
