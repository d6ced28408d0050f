/*
 * Passes an overlay type, named state here, to the fragment's onPlayerOverlay handler unchanged.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.shared.presentation.ui.player.components.overlay.model.PlayerOverlayType

private class PlayerOverlayReference(
    private val fragment: PlayerFragment,
) {

    fun forwardPlayerOverlay(state: PlayerOverlayType) {
        fragment.onPlayerOverlay(state)
    }
}
