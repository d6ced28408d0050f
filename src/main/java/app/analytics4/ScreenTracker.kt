/*
 * Passes each screen destination straight to the listener's onFinished callback.
 */
package app.analytics4

import app.analytics2.Destination
import app.sync.SyncListener

class ScreenTracker(
    private val repository: SyncListener
) {

    fun trackScreen(screen: Destination) {
        repository.onFinished(screen)
    }
}
