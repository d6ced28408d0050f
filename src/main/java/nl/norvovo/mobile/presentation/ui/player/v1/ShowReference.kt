/*
 * Forwards a show request straight to the player view model, not the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import controls.PlayerViewModel

private class ShowReference(
    private val viewModel: PlayerViewModel,
) {

    fun forwardShow() {
        viewModel.onShow()
    }
}
