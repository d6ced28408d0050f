/*
 * Forwards each PlayerDisplay it receives to the fragment's onPlayerDisplay, acting as a
 * (PlayerDisplay) -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.v1.model.PlayerDisplay

internal class PlayerDisplayHandler(private val receiver: PlayerFragment) : (PlayerDisplay) -> Unit {
    override fun invoke(p1: PlayerDisplay) {
        receiver.onPlayerDisplay(p1)
    }
}
