/*
 * Forwards a play-next model to the fragment's onPlayNextEpg handler without changing or
 * inspecting it.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.components.playnext.model.PlayNextModel

private class PlayNextEpgReference(
    private val fragment: PlayerFragment,
) {

    fun forwardPlayNextEpg(model: PlayNextModel) {
        fragment.onPlayNextEpg(model)
    }
}
