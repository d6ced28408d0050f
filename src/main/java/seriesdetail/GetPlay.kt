package seriesdetail

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.series.SeriesRepository

/** The episode a series' play button plays (its SeriesPlay), fetched with the signed-in user's token. */
class GetPlay(
    private val seriesRepository: SeriesRepository,
    private val withAuthentication: AuthGuard,
) {
    suspend operator fun invoke(seriesId: String) = withAuthentication(AuthenticatedRequest { token, _ ->
        seriesRepository.getSeriesPlay(token, seriesId)
    })
}
