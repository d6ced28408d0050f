/*
 * Routes a no-argument callback to the fragment's error-close handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class ErrorCloseRef(
    private val fragment: PlayerFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.onErrorCloseClicked()
    }
}
