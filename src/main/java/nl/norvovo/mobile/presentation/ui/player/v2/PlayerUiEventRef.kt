/*
 * Passes each PlayerUiEvent through to the fragment's UI-event handler as a one-argument function.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.player.components.view.PlayerUiEvent

internal class PlayerUiEventRef(
    private val fragment: PlayerFragment,
) : Function1<PlayerUiEvent, Unit> {
    override fun invoke(p1: PlayerUiEvent) {
        fragment.onPlayerUiEvent(p1)
    }
}
