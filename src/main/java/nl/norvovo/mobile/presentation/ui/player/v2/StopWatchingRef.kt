/*
 * Routes a no-argument callback to the fragment's play-next stop-watching handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class StopWatchingRef(
    private val fragment: PlayerFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.onPlayNextStopWatching()
    }
}
