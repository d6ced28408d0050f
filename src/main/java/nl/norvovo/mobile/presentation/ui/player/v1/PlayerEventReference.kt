/*
 * Forwards each player event to the fragment's onPlayerEvent handler unchanged, with no filtering.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.shared.presentation.ui.player.components.model.PlayerEvent

private class PlayerEventReference(
    private val fragment: PlayerFragment,
) {

    fun forwardPlayerEvent(event: PlayerEvent) {
        fragment.onPlayerEvent(event)
    }
}
