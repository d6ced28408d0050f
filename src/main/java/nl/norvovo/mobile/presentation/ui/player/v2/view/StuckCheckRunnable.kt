/*
 * Asks the view whether playback advanced past the given timestamp and, if it did not, repeats
 * that check once 3000 ms later through postDelayed.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

class StuckCheckRunnable(
    private val view: PlayerUiView,
    private val timestamp: Long
) : Runnable {
    override fun run() {
        if (!view.playbackAdvanced(timestamp)) {
            // Check once more after a short delay
            view.postDelayed({
                view.playbackAdvanced(timestamp)
            }, 3000)
        }
    }
}
