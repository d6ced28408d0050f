/*
 * Fetches one page of a season's episodes through the auth guard, which hands the token to the
 * repository.
 */
package usecases

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.series.SeriesRepository

/** One page of a season's episodes: [PAGE_SIZE] from offset on. */
class GetEpisodes(
    private val seriesRepository: SeriesRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * A null seasonId is passed on as an empty string; offset 20 with a page size of 10 asks for
     * the third page.
     */
    suspend operator fun invoke(seriesId: String, seasonId: String?, offset: Int) = withAuthentication(AuthenticatedRequest { token, _ ->
        seriesRepository.getSeriesEpisodes(token, seriesId, seasonId.orEmpty(), offset, PAGE_SIZE)
    })

    companion object {
        const val PAGE_SIZE = 10
    }
}
