/*
 * A closed set of one-off UI effects: a notification, a no-op, DeleteWatchingEffect with a video
 * and confirm callback, analytics reporting, screen tracking and navigation. Only AnalyticsEffect
 * and PlainNavigateEffect carry analyticsData; the rest leave it null.
 */
package app.ui.state

import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.broadcast.NotificationDisplay
import app.content.VideoTile
import app.navigation.NavigationCommand
import function.Callback

sealed class UiEffect(open val analyticsData: AnalyticsEvent? = null) {
    data class NotifyEffect(
        val notification: NotificationDisplay
    ) : UiEffect()

    object EmptyEffect : UiEffect()

    data class DeleteWatchingEffect(
        val video: VideoTile,
        val confirm: Callback
    ) : UiEffect()

    data class AnalyticsEffect(
        override val analyticsData: AnalyticsEvent?
    ) : UiEffect()

    data class ScreenAnalyticsEffect(
        val screen: Destination
    ) : UiEffect()

    sealed class NavigateEffect(
        open val navigateEvent: NavigationCommand,
        analyticsData: AnalyticsEvent? = null
    ) : UiEffect(analyticsData) {
        /**
         * Only navigateEvent is passed up, so the base gets null, but the overriding analyticsData
         * property is what callers read.
         */
        data class PlainNavigateEffect(
            override val navigateEvent: NavigationCommand,
            override val analyticsData: AnalyticsEvent? = null
        ) : NavigateEffect(navigateEvent)
    }
}
