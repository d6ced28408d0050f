/*
 * Fetches one page of series from the repository inside the AuthGuard block, which supplies the
 * access token.
 */
package series

import seriesdata.SeriesRepository
import app.auth4.AuthGuard

class AuthenticatedPagedSeriesFetcher(
    private val seriesRepository: SeriesRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * Page size defaults to ten, and the guard's second argument is ignored.
     */
    suspend fun fetchPaged(
        page: Int,
        pageSize: Int = 10
    ) = withAuthentication { accessToken, _ ->
        seriesRepository.getSeriesPage(accessToken, page, pageSize)
    }
}
