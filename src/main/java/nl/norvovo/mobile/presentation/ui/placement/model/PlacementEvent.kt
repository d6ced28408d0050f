package nl.norvovo.mobile.presentation.ui.placement.model

import analytics.AnalyticsEvents
import app.broadcast.NotificationDisplay

/**
 * What a placement list asks of its screen: to start or switch playback of one of its videos, to
 * take its reloaded items, to show a notification or to note a dismissed item. [analyticsAction]
 * is reported first, whatever the event.
 */
sealed class PlacementEvent(val analyticsAction: AnalyticsEvents? = null) {

    sealed class Playback(analyticsAction: AnalyticsEvents?, private val items: List<String>) : PlacementEvent(analyticsAction) {

        /** The content ids of the list the playback was started from, in order. */
        fun items(): List<String> = items

        sealed class Video(
            private val contentId: String,
            private val seriesId: String?,
            private val position: Int,
            items: List<String>,
            analyticsAction: AnalyticsEvents?,
        ) : Playback(analyticsAction, items) {
            fun contentId(): String = contentId

            fun seriesId(): String? = seriesId

            /** The index of the video in [items]. */
            fun position(): Int = position

            class Start(contentId: String, seriesId: String?, position: Int, items: List<String>, analyticsAction: AnalyticsEvents?) :
                Video(contentId, seriesId, position, items, analyticsAction)

            class Switch(
                contentId: String,
                seriesId: String?,
                position: Int,
                private val duration: String?,
                private val title: String,
                items: List<String>,
                analyticsAction: AnalyticsEvents?,
            ) : Video(contentId, seriesId, position, items, analyticsAction) {
                fun duration(): String? = duration

                fun title(): String = title
            }
        }

        /** The list was loaded again: the screen lays it out anew. */
        class Reset(items: List<String>) : Playback(null, items)
    }

    class Notification(private val notification: NotificationDisplay) : PlacementEvent() {
        fun notification(): NotificationDisplay = notification
    }

    class Dismiss(private val dismissedItem: String) : PlacementEvent() {
        fun dismissedItem(): String = dismissedItem
    }

    class Other(analyticsAction: AnalyticsEvents?) : PlacementEvent(analyticsAction)
}
