/*
 * Forwards each tracked analytics event unchanged to the listener's onStarted callback.
 */
package app.analytics4

import app.analytics2.AnalyticsEvent
import app.sync.SyncListener

class AnalyticsEventTracker(
    private val repository: SyncListener
) {

    fun track(analyticsEvent: AnalyticsEvent) {
        repository.onStarted(analyticsEvent)
    }
}
