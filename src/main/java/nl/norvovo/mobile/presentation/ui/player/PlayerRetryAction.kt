/*
 * Exposes PlayerFragment.onPlayerRetry as a no-argument callback bound to one fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class PlayerRetryAction(private val receiver: PlayerFragment) : () -> Unit {
    fun handlePlayerRetry() = PlayerFragment.onPlayerRetry(receiver)

    override fun invoke() = handlePlayerRetry()
}
