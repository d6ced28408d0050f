/*
 * Passes a continue-watching action straight through to the player fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class ContinueWatchingReference(
    private val fragment: PlayerFragment,
) {

    fun forwardContinueWatching() {
        fragment.onContinueWatching()
    }
}
