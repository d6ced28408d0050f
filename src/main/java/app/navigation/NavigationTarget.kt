package app.navigation

/**
 * The screens a [NavigationCommand.NavigateFragment] can open; MainActivity picks the directions
 * for each.
 */
enum class NavigationTarget {
    LOGIN,
    LINK,
    DASHBOARD,
    TOUR,
    TERMS,
    ABOUT,
    WATCH_HISTORY,
    WATCHLIST,
    TRACKED_SERIES,
    PROFILE_ADD,
    PROFILE_SELECT,
}
