package nl.norvovo.mobile.presentation.ui.player.components.playnext.model

import nextup.PlayNextItem

/** The play-next card over the player: hidden, or showing the next item. */
sealed class PlayNextDisplay {
    object Hidden : PlayNextDisplay()
    data class Visible(val item: PlayNextItem) : PlayNextDisplay()
}
