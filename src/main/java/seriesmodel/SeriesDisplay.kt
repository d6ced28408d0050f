package seriesmodel

import app.broadcast.NotificationDisplay

/** What a list of series shows: placeholders while loading, the series, or an error. */
sealed class SeriesDisplay {
    class Loading(val count: Int) : SeriesDisplay()

    class Content(val items: List<SeriesItem>, val hasMore: Boolean = false) : SeriesDisplay()

    class Error(val notification: NotificationDisplay) : SeriesDisplay()

    companion object {
        /** The series of a row of tiles, under the mobile search's name. */
        fun Tiles(items: List<SeriesItem>, hasMore: Boolean): SeriesDisplay = Content(items, hasMore)
    }
}
