/*
 * Forwards each PlayerOverlayEvent to PlayerFragment.onPlayerOverlayEvent, letting overlay events
 * reach the fragment through a function value.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.overlay.model.PlayerOverlayEvent

internal class PlayerOverlayEventReference(private val receiver: PlayerFragment) : (PlayerOverlayEvent) -> Unit {
    override fun invoke(p1: PlayerOverlayEvent) = receiver.onPlayerOverlayEvent(p1)
}
