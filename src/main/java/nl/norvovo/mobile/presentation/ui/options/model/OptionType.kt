/*
 * Each constant carries the string and drawable resource ids that a sheet row binds as its label
 * and icon.
 */
package nl.norvovo.mobile.presentation.ui.options.model

import nl.norvovo.mobile.presentation.R

/**
 * The entries of the kebab sheet, each with its label and icon.
 */
enum class OptionType(val labelRes: Int, val iconRes: Int) {
    /**
     * Watchlist and tracking come in add/remove pairs; the view model offers one of each pair,
     * chosen from the content's current state.
     */
    ADD_TO_WATCHLIST(R.string.option_add_to_watchlist, R.drawable.watchlist_add),
    REMOVE_FROM_WATCHLIST(R.string.option_remove_from_watchlist, R.drawable.watchlist_remove),
    TRACK_SERIES(R.string.option_track_series, R.drawable.track_series),
    UNTRACK_SERIES(R.string.option_untrack_series, R.drawable.untrack_series),
    REMOVE_FROM_CONTINUE_WATCHING(R.string.option_remove_from_continue_watching, R.drawable.ic_replay),
    SHARE(R.string.option_share, R.drawable.ic_share),
}
