package app.analytics2

/** The category an [AnalyticsEvent] is reported under; [value] is the reported string. */
enum class EventCategory(val value: String) {
    CONTENT_INTERACTION("content_interaction"),
    EPG("epg"),
    LOGIN("login"),
    NAVIGATION("navigation"),
    PLAYER_INTERACTION("player_interaction"),
    PROFILE("profile"),
    PROFILES("profiles"),
    SEARCH("search"),
}
