package app.series

import app.content.VideoTile
import broadcast.SeriesDetail
import broadcast.SeriesPlay
import result.Result

/**
 * A series' detail, what to play for it, and its episodes (a season's, or the page around one
 * episode). token is the signed-in user's authorization, seriesId the series.
 */
interface SeriesRepository {
    suspend fun getSeriesDetail(token: String, seriesId: String): Result<SeriesDetail>

    suspend fun getSeriesPlay(token: String, seriesId: String): Result<SeriesPlay>

    suspend fun getSeriesEpisodes(token: String, seriesId: String, seasonId: String, offset: Int?, limit: Int?): Result<List<VideoTile>>

    suspend fun getSeriesEpisodesPage(token: String, seriesId: String, limit: Int, offset: Int, includeSurrounding: Boolean): Result<List<VideoTile>>
}
