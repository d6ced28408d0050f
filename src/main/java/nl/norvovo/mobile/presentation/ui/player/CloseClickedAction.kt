/*
 * Exposes PlayerFragment.onCloseClicked as a no-argument callback bound to one fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class CloseClickedAction(private val receiver: PlayerFragment) : () -> Unit {
    fun handleCloseClicked() = PlayerFragment.onCloseClicked(receiver)

    override fun invoke() = handleCloseClicked()
}
