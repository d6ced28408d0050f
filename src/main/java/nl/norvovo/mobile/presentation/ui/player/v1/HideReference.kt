/*
 * Hands the hide flag directly to the player view model rather than the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import controls.PlayerViewModel

private class HideReference(
    private val viewModel: PlayerViewModel,
) {

    fun forwardHide(hide: Boolean) {
        viewModel.onHide(hide)
    }
}
