/*
 * Calls the repository's getSeries for an id inside the AuthGuard block, using its access token
 * and ignoring its second argument.
 */
package series

import seriesdata.SeriesRepository
import app.auth4.AuthGuard

class AuthenticatedSeriesLookup(
    private val seriesRepository: SeriesRepository,
    private val withAuthentication: AuthGuard,
) {
    suspend fun fetchSeries(seriesId: String) = withAuthentication { accessToken, _ ->
        seriesRepository.getSeries(accessToken, seriesId)
    }
}
