/*
 * Forwards a no-argument callback to the fragment's close-click handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class CloseClickRef(
    private val fragment: PlayerFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.onCloseClicked()
    }
}
