/*
 * Hands a play configuration unchanged to the player fragment's init method, with no checks of its
 * own.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.shared.presentation.ui.player.components.model.PlayConfig

private class PlayConfigInitReference(
    private val fragment: PlayerFragment,
) {

    fun forwardInit(playConfig: PlayConfig) {
        fragment.init(playConfig)
    }
}
