package app.analytics2

/** The app section a [Destination] belongs to; [name] is reported as the screen type. */
sealed class Section(open val name: String) {
    /** The name, as the tablet episodes dialog reads it. */
    val value: String get() = name
    data object AppTour : Section("app_tour")
    data object ContentOverview : Section("content_overview")
    data object Detail : Section("detail")
    data object Epg : Section("epg")
    data object Episodes : Section("episodes")
    data object Home : Section("home")
    data object Login : Section("login")
    data object Player : Section("player")
    data object Profile : Section("profile")
    data object Profiles : Section("profiles")
    data object Search : Section("search")
    data object Upsell : Section("upsell")
}
