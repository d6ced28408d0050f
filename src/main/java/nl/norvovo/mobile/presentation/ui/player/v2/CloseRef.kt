/*
 * Like CloseClickRef, routes a no-argument callback to the fragment's close handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class CloseRef(
    private val fragment: PlayerFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.onCloseClicked()
    }
}
