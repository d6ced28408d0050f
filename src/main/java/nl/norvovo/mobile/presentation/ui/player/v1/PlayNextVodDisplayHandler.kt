/*
 * Relays each PlayNextDisplay to the fragment's onPlayNextVodDisplay, apart from the EPG path that
 * PlayNextEpgDisplayHandler takes for the same type.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.components.playnext.model.PlayNextDisplay

internal class PlayNextVodDisplayHandler(private val receiver: PlayerFragment) : (PlayNextDisplay) -> Unit {
    override fun invoke(p1: PlayNextDisplay) {
        receiver.onPlayNextVodDisplay(p1)
    }
}
