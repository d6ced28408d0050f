package analytics

/** The page an event happens on, as the analytics name it ([label]). */
enum class TrackLocation(val label: String) {
    DETAIL("detail"),
}
