package homesection

/** The home screen sections that can be reloaded on their own. */
enum class HomeSection {
    OUTAGE,
    CONTINUE_WATCHING,
    WATCHLIST,
    TRACKED_SERIES,
    LIVE,
    NEW_IN_TRACKED_SERIES,
}
