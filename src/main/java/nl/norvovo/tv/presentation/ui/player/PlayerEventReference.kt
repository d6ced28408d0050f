/*
 * Forwards each PlayerEvent to PlayerFragment.onPlayerEvent so it can be passed as a function.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.shared.presentation.ui.player.model.PlayerEvent

internal class PlayerEventReference(private val receiver: PlayerFragment) : (PlayerEvent) -> Unit {
    override fun invoke(p1: PlayerEvent) = receiver.onPlayerEvent(p1)
}
