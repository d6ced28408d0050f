package app.analytics5

import analytics.AnalyticsEvents
import analytics.AnalyticsScreen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsContext
import app.analytics2.AnalyticsEvent
import app.analytics2.TrackedEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import kotlinx.coroutines.launch

class AnalyticsViewModel(
    private val logAnalyticsScreenView: ScreenTracker,
    private val logAnalyticsEvent: AnalyticsEventTracker
) : ViewModel() {

    /**
     * Tracking runs in viewModelScope, so callers return at once and unfinished tracking is
     * cancelled when this ViewModel is cleared.
     */
    fun logEvent(event: AnalyticsEvent) {
        viewModelScope.launch {
            logAnalyticsEvent.track(event)
        }
    }

    fun logScreenView(screen: Destination) {
        viewModelScope.launch {
            logAnalyticsScreenView.trackScreen(screen)
        }
    }

    /** Set by the screen in front (the player: what is played); its dimensions go with later events. */
    private var context: AnalyticsContext? = null

    fun setContext(context: AnalyticsContext?) {
        this.context = context
    }

    /** Logs the event with the dimensions of the context set, after the event's own. */
    fun track(event: AnalyticsEvent) {
        val dimensions = context?.dimensions ?: return logEvent(event)
        logEvent(TrackedEvent(event.category, event.name, event.label, *event.customDimensions, *dimensions))
    }

    /** The mobile screens' events; a screen is reported as a screen view. */
    fun track(event: AnalyticsEvents) {
        if (event is AnalyticsScreen) trackScreen(event) else track(event.toAnalyticsEvent())
    }

    fun trackAction(action: AnalyticsEvents) = track(action)

    fun trackEvent(event: AnalyticsEvents) = track(event)

    fun logEvent(event: AnalyticsEvents) = track(event)

    fun trackHitScreenEvent(event: AnalyticsEvents) = track(event)

    fun trackScreenActionEvent(event: AnalyticsEvents) = track(event)

    fun trackScreen(screen: AnalyticsScreen) = logScreenView(screen.toDestination())

    /** A screen action under the screen name, as the player's options menu reports the help centre. */
    fun trackScreen(event: AnalyticsEvents) = track(event)

    /** The same as [trackScreen], under the name the mobile home calls. */
    fun openScreen(screen: AnalyticsScreen) = trackScreen(screen)

    /** Reports an item the user dismissed from a list (the dynamic overview). */
    fun logDismiss(item: String) = track(AnalyticsEvents(app.analytics2.EventCategory.NAVIGATION, "dismiss", item))

}
