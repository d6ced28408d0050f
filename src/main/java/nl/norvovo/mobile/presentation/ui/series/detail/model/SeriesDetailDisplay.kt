package nl.norvovo.mobile.presentation.ui.series.detail.model

import app.broadcast.NotificationDisplay

/** What the series detail shows: loading, the series, or an error. */
sealed class SeriesDetailDisplay {
    data object Loading : SeriesDetailDisplay()

    class Content(val detail: SeriesDetailModel) : SeriesDetailDisplay() {
        /** The series in the tablet series detail's terms. */
        val content: SeriesDetailContent get() = SeriesDetailContent(detail)
    }

    class Error(val notification: NotificationDisplay) : SeriesDetailDisplay()
}
