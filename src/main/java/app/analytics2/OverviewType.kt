package app.analytics2

/** Which overview a "see all" action opens: the show itself or its episodes to watch. */
enum class OverviewType {
    SHOW,
    WATCH,
}
