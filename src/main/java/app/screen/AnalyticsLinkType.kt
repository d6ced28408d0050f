package app.screen

/** How the user logged in, as reported with a successful login. */
enum class AnalyticsLinkType(val value: String) {
    LINK("link"),
    USERNAME("username"),
}
