package usecases

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.series.SeriesRepository

/**
 * The episodes around one episode: up to before of them ahead of it, the episode, up to after
 * following it; only from its own season when currentSeasonOnly.
 */
class GetSurroundingEpisodes(
    private val seriesRepository: SeriesRepository,
    private val withAuthentication: AuthGuard,
) {
    suspend operator fun invoke(episodeId: String?, before: Int, after: Int, currentSeasonOnly: Boolean) =
        withAuthentication(AuthenticatedRequest { token, _ ->
            seriesRepository.getSeriesEpisodesPage(token, episodeId.orEmpty(), before, after, currentSeasonOnly)
        })
}
