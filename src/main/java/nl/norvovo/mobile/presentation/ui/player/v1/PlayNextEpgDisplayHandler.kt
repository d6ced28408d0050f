/*
 * Relays each PlayNextDisplay to the fragment's onPlayNextEpgDisplay, while
 * PlayNextVodDisplayHandler routes the same type to the VOD method.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.components.playnext.model.PlayNextDisplay

internal class PlayNextEpgDisplayHandler(private val receiver: PlayerFragment) : (PlayNextDisplay) -> Unit {
    override fun invoke(p1: PlayNextDisplay) {
        receiver.onPlayNextEpgDisplay(p1)
    }
}
