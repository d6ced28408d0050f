/*
 * Relays a play-next stop-watching action to the fragment with no arguments.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class PlayNextStopWatchingReference(
    private val fragment: PlayerFragment,
) {

    fun forwardPlayNextStopWatching() {
        fragment.onPlayNextStopWatching()
    }
}
