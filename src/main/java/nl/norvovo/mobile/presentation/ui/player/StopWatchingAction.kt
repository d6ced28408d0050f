/*
 * Exposes PlayerFragment.onStopWatching as a no-argument callback bound to one fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class StopWatchingAction(private val receiver: PlayerFragment) : () -> Unit {
    fun handleStopWatching() = PlayerFragment.onStopWatching(receiver)

    override fun invoke() = handleStopWatching()
}
