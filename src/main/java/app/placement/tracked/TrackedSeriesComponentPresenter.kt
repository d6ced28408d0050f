/*
 * Feeds a series row loader with pages from the authenticated paged fetcher, one page per
 * fetchSeriesItems call.
 */
package app.placement.tracked

import app.paging.OverviewOffset
import series.AuthenticatedPagedSeriesFetcher
import series.row.SeriesRowRequirements
import ui.series.SeriesItemsLoader
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

/**
 * Loads the tracked series of a placement component page by page.
 */
class TrackedSeriesComponentPresenter(
    requirements: SeriesRowRequirements,
    component: Component,
    private val getTrackedSeries: AuthenticatedPagedSeriesFetcher
) : SeriesItemsLoader(requirements, component) {

    /**
     * Only offset.offset and limit reach the fetcher; stringOffset is not passed on.
     */
    override suspend fun fetchSeriesItems(offset: OverviewOffset, limit: Int) =
        getTrackedSeries.fetchPaged(offset.offset, limit)
}
