/*
 * Another no-argument callback forwarding to PlayerFragment.onCloseClicked for its bound fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class CloseClickedAltAction(private val receiver: PlayerFragment) : () -> Unit {
    fun handleCloseClickedAlt() = PlayerFragment.onCloseClicked(receiver)

    override fun invoke() = handleCloseClickedAlt()
}
