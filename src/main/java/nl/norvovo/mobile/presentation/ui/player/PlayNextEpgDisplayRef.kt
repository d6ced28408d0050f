/*
 * Forwards a PlayNextDisplay to PlayerFragment.onPlayNextEpgDisplay for the bound fragment, the
 * Epg counterpart of PlayNextVodDisplayRef.
 */
package nl.norvovo.mobile.presentation.ui.player

import zi.PlayNextDisplay

internal class PlayNextEpgDisplayRef(private val receiver: PlayerFragment) : (PlayNextDisplay) -> Unit {
    fun handlePlayNextEpgDisplay(display: PlayNextDisplay) = PlayerFragment.onPlayNextEpgDisplay(receiver, display)

    override fun invoke(display: PlayNextDisplay) = handlePlayNextEpgDisplay(display)
}
