/*
 * Hands each PlayerOverlayDisplay to the fragment's overlay handler, exposing it as a plain
 * one-argument function.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.player.v2.overlay.PlayerOverlayDisplay

internal class PlayerOverlayRef(
    private val fragment: PlayerFragment,
) : Function1<PlayerOverlayDisplay, Unit> {
    override fun invoke(p1: PlayerOverlayDisplay) {
        fragment.onPlayerOverlay(p1)
    }
}
