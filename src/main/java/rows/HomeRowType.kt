package rows

/** The home rows another screen can ask the home to refresh. */
enum class HomeRowType {
    TRACKED_SERIES,
    NEW_IN_TRACKED_SERIES,
}
