/*
 * Defines the app's screens as a closed set of singleton routes, each holding one fixed route
 * string; because the class is sealed, a `when` over ScreenRoute can be exhaustive without an else
 * branch.
 */
package app.screen

sealed class ScreenRoute(val route: String) {
    data object Editorial : ScreenRoute("editorial")
    data object WatchList : ScreenRoute("watch_list")
    data object TrackedSeries : ScreenRoute("tracked_series")
    data object Epg : ScreenRoute("epg")
    data object MiniEpg : ScreenRoute("mini_epg")
    data object PlayerDetail : ScreenRoute("player_detail")
    data object SearchSuggestion : ScreenRoute("search_suggestion")
    data object SearchSeriesMovies : ScreenRoute("search_seriesmovie")
    data object SearchEpisodes : ScreenRoute("search_episodes")
    data object WatchHistory : ScreenRoute("watch_history")
    data object TvMode : ScreenRoute("tv_mode")
}
