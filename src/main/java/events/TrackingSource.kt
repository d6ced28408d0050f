package events

/** The screen an event comes from, as the analytics name it ([value]). */
enum class TrackingSource(val value: String) {
    EPG("epg"),
}
