/*
 * Relays a stop-watching action to the player fragment without arguments.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class StopWatchingReference(
    private val fragment: PlayerFragment,
) {

    fun forwardStopWatching() {
        fragment.onStopWatching()
    }
}
