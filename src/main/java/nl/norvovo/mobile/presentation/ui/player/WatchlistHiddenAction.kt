/*
 * Clears the fragment's watchlist-visible flag, then selects the WATCHLIST panel;
 * WatchlistShownAction does the same with true.
 */
package nl.norvovo.mobile.presentation.ui.player

import ig.PlayerPanel

internal class WatchlistHiddenAction(private val fragment: PlayerFragment) : () -> Unit {
    fun hideWatchlistAndOpen() {
        PlayerFragment.setWatchlistVisible(fragment, false)
        PlayerFragment.playerControls(fragment).selectPanel(PlayerPanel.WATCHLIST)
    }

    override fun invoke() = hideWatchlistAndOpen()
}
