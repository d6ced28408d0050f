/*
 * Adapts the fragment's player-event handler to a one-argument function, passing each PlayerEvent
 * through unchanged.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.shared.presentation.ui.player.components.model.PlayerEvent

internal class PlayerEventRef(
    private val fragment: PlayerFragment,
) : Function1<PlayerEvent, Unit> {
    override fun invoke(p1: PlayerEvent) {
        fragment.onPlayerEvent(p1)
    }
}
