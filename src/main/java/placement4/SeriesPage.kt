/*
 * A series row source whose pages come from the tracked-series fetcher. The base SeriesRowSource
 * gets the requirements, component, scope and provider, and this class only supplies how one page
 * is loaded.
 */
package placement4

import kotlinx.coroutines.CoroutineScope
import series.AuthenticatedPagedSeriesFetcher
import series.row.SeriesRowRequirements
import series.row.SeriesRowSource
import app.row.ProfileLimitProvider
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

internal class SeriesPage(
    requirements: SeriesRowRequirements,
    component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
    private val getTrackedSeries: AuthenticatedPagedSeriesFetcher,
    private val getContentLimit: ProfileLimitProvider
) : SeriesRowSource(requirements, component, unconfinedScope, contentProviderId) {

    /**
     * The limit is read on every call, so a changed profile limit applies from the next page
     * fetched.
     */
    override suspend fun fetchSeries(page: Int) = getTrackedSeries.fetchPaged(page, getContentLimit.limit)
}
