package app.analytics2

sealed class Destination2(open val route: String) {
    data object Home : Destination2("home")
    data object Login : Destination2("login")
    data object Profiles : Destination2("profiles")
    data object Profile : Destination2("profile")
    data object Upsell : Destination2("upsell")
    data object ContentOverview : Destination2("content_overview")
    data object AppTour : Destination2("app_tour")
    data object Search : Destination2("search")
    data object Detail : Destination2("detail")
    data object Episodes : Destination2("episodes")
    data object Player : Destination2("player")
    data object Epg : Destination2("epg") {
        /** The TV guide screen. */
        data object Guide : Destination2("epg")
    }
    /**
     * Route comes from the caller rather than a fixed string; the getter returns the same value
     * passed to the base constructor, so both always match.
     */
    data class Dynamic(private val value: String) : Destination2(value) {
        override val route: String get() = value
    }
}
