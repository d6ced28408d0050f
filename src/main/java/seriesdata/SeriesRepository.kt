package seriesdata

import app.content.SeriesTile
import result.Result

/**
 * The signed-in profile's tracked series, as the series use cases (AuthenticatedPagedSeriesFetcher,
 * AuthenticatedSeriesLookup, AuthenticatedSeriesFetcher) ask for them; each call takes the bearer
 * token that AuthGuard hands on.
 */
interface SeriesRepository {
    /** A page of the tracked series: [pageSize] series from [page] (an offset). */
    suspend fun getSeriesPage(token: String, page: Int, pageSize: Int): Result<List<SeriesTile>>

    /** Tracks the series [seriesId]. */
    suspend fun getSeries(token: String, seriesId: String): Result<Unit>

    /** Stops tracking the series [seriesId]. */
    suspend fun getSeriesById(token: String, seriesId: String): Result<Unit>
}
