/*
 * Forwards UI events from the player view to the fragment's onPlayerUiEvent handler unchanged.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.components.view.PlayerUiEvent

private class PlayerUiEventReference(
    private val fragment: PlayerFragment,
) {

    fun forwardPlayerUiEvent(event: PlayerUiEvent) {
        fragment.onPlayerUiEvent(event)
    }
}
