/*
 * Exposes PlayerFragment.onErrorCloseClicked as a no-argument callback bound to one fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class ErrorCloseAction(private val receiver: PlayerFragment) : () -> Unit {
    fun handleErrorClose() = PlayerFragment.onErrorCloseClicked(receiver)

    override fun invoke() = handleErrorClose()
}
