/*
 * Names the app's screens by a fixed route string; each object carries its route, and Dynamic
 * takes one at runtime.
 */
package app.analytics2

sealed class ScreenType(open val route: String) {
    data object Home : ScreenType("home")
    data object Login : ScreenType("login")
    data object Profiles : ScreenType("profiles")
    data object Profile : ScreenType("profile")
    data object Upsell : ScreenType("upsell")
    data object ContentOverview : ScreenType("content_overview")
    data object AppTour : ScreenType("app_tour")
    data object Search : ScreenType("search")
    data object Detail : ScreenType("detail")
    data object Episodes : ScreenType("episodes")
    data object Player : ScreenType("player")
    /**
     * Epg.Guide has the same "epg" route, so the route alone cannot tell the two apart.
     */
    data object Epg : ScreenType("epg") {
        /** The TV guide screen. */
        data object Guide : ScreenType("epg")
    }
    /**
     * As a data class, two Dynamic screens with equal routes are equal.
     */
    data class Dynamic(private val value: String) : ScreenType(value) {
        override val route: String get() = value
    }
}
