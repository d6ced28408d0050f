package app.analytics5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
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

}
