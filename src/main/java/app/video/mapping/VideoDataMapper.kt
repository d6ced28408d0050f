/*
 * Converts a combined search result into a success load result, mapping the series through the
 * tile mapper and each video through the content item mapper, with the video's progress percent
 * and whether the user tracks its series.
 */
package app.video.mapping

import app.config.UserInit
import app.content.ContentType
import app.content.VideoTile
import app.mapping2.ContentItemMapper
import app.model.VideoModel
import app.series.LoadResult
import search3.SearchCombined

class VideoDataMapper(
    private val seriesModelMapper: TileDisplayMapper,
    private val videoModelMapper: ContentItemMapper
) {
    /**
     * Percent is watched divided by length, times 100, truncated; for example 30 of 120 gives 25.
     * A null userInit or no progress entry for the video's id gives 0.
     */
    private fun getProgressPercent(video: VideoTile, userInit: UserInit?): Int {
        if (userInit == null) return 0
        // The progress map is chosen by content type, with one map for EPG and one for VOD.
        val progressMap = when (video.type) {
            ContentType.EPG -> userInit.progressEpg
            ContentType.VOD -> userInit.progressVod
        }
        return progressMap[video.id]?.let { progress ->
            ((progress.watched.toFloat() / progress.length) * 100).toInt()
        } ?: 0
    }

    suspend fun mapVideoData(
        searchCombined: SearchCombined,
        userInit: UserInit?
    ): LoadResult.Success {

        val seriesItems = searchCombined.series.map { person ->
            seriesModelMapper.mapTile(person)
        }

        val videoItems = searchCombined.videos.map { video ->
            val percent = getProgressPercent(video, userInit)
            // This is false when the video has no series id, when userInit is null, or when that
            // series is not tracked.
            val button = video.seriesId?.let { userInit?.trackedSeriesIds?.contains(it)} ?: false
            videoModelMapper.toContentItem(
                video = video,
                progressPercent = percent,
                watchListButton = button,
            )
        }

        return LoadResult.Success(
            series = seriesItems,
            videos = videoItems
        )
    }
}
