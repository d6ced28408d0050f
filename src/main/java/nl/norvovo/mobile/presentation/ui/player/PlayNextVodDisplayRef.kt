/*
 * Forwards a PlayNextDisplay to PlayerFragment.onPlayNextVodDisplay; same input type as the Epg
 * variant, different fragment handler.
 */
package nl.norvovo.mobile.presentation.ui.player

import zi.PlayNextDisplay

internal class PlayNextVodDisplayRef(private val receiver: PlayerFragment) : (PlayNextDisplay) -> Unit {
    fun handlePlayNextVodDisplay(display: PlayNextDisplay) = PlayerFragment.onPlayNextVodDisplay(receiver, display)

    override fun invoke(display: PlayNextDisplay) = handlePlayNextVodDisplay(display)
}
