/*
 * Forwards each PlayerUiEvent to PlayerFragment.onPlayerUiEvent as a (PlayerUiEvent) -> Unit.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.model.PlayerUiEvent

internal class PlayerUiEventReference(private val receiver: PlayerFragment) : (PlayerUiEvent) -> Unit {
    override fun invoke(p1: PlayerUiEvent) = receiver.onPlayerUiEvent(p1)
}
