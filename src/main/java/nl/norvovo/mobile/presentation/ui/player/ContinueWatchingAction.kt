/*
 * Exposes PlayerFragment.onContinueWatching as a no-argument callback bound to one fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class ContinueWatchingAction(private val receiver: PlayerFragment) : () -> Unit {
    fun handleContinueWatching() = PlayerFragment.onContinueWatching(receiver)

    override fun invoke() = handleContinueWatching()
}
