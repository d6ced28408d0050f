/*
 * Sets the fragment's watchlist-visible flag to true before selecting the WATCHLIST panel on the
 * player controls.
 */
package nl.norvovo.mobile.presentation.ui.player

import ig.PlayerPanel

internal class WatchlistShownAction(private val fragment: PlayerFragment) : () -> Unit {
    fun showWatchlistAndOpen() {
        PlayerFragment.setWatchlistVisible(fragment, true)
        PlayerFragment.playerControls(fragment).selectPanel(PlayerPanel.WATCHLIST)
    }

    override fun invoke() = showWatchlistAndOpen()
}
