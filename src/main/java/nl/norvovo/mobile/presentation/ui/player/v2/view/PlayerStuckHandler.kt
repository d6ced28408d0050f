/*
 * Turns the view's onPlayerIsStuck into a no-argument callback.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

internal class PlayerStuckHandler(
    private val view: PlayerUiView
) : () -> Unit {
    override fun invoke() {
        view.onPlayerIsStuck()
    }
}
