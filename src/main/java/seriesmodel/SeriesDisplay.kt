package seriesmodel

import notification.Notification

/** What a list of series shows: placeholders while loading, the series, or an error. */
sealed class SeriesDisplay {
    /** Whether a row's header shows its "more" link: when the row has more than it shows. */
    open val showsHeaderMore: Boolean get() = false

    class Loading(val count: Int) : SeriesDisplay()

    class Content(val items: List<SeriesItem>, val hasMore: Boolean = false) : SeriesDisplay() {
        override val showsHeaderMore: Boolean get() = hasMore
    }

    class Error(val notification: Notification) : SeriesDisplay()
}
