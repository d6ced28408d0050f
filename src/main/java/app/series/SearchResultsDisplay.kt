package app.series

import app.broadcast.NotificationDisplay
import app.model.VideoModel

/** What the TV search (v1) shows for a query: its series and videos, nothing found, or an error notice. */
sealed class SearchResultsDisplay {
    data class Success(val series: List<SeriesModel>, val videos: List<VideoModel>) : SearchResultsDisplay()

    object Empty : SearchResultsDisplay()

    data class Error(val error: NotificationDisplay) : SearchResultsDisplay()
}
