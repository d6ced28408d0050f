package tabs

/** A part of the mobile home a screen can send the user to. */
enum class HomeTab {
    HOME,
    WATCHLIST,
}
