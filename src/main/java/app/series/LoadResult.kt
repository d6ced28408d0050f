/*
 * Outcome of a series load: series and videos, nothing to show, or an error notice.
 */
package app.series

import app.broadcast.NotificationDisplay

sealed class LoadResult {
    data class Success(val series: List<SeriesModel>, val videos: List<VideoResponse>) : LoadResult()
    object Empty : LoadResult()
    data class Error(val error: NotificationDisplay) : LoadResult()
}
