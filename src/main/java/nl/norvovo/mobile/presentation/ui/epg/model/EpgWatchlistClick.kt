package nl.norvovo.mobile.presentation.ui.epg.model

/** A tap on a guide programme's watchlist button: its content and whether it is on the watchlist now. */
data class EpgWatchlistClick(val contentId: String, val title: String, val isOnWatchlist: Boolean)
