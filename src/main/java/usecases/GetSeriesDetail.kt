package usecases

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.series.SeriesRepository

/** A series' detail (its seasons among it), fetched with the signed-in user's token. */
class GetSeriesDetail(
    private val seriesRepository: SeriesRepository,
    private val withAuthentication: AuthGuard,
) {
    suspend operator fun invoke(seriesId: String) = withAuthentication(AuthenticatedRequest { token, _ ->
        seriesRepository.getSeriesDetail(token, seriesId)
    })
}
