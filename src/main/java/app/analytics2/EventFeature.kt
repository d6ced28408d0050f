package app.analytics2

/** Names of the search features whose use is tracked. */
enum class EventFeature(val value: String) {
    ITEMS("items"),
    PLACEMENT("placement"),
    FILTER_ITEMS("filter_items"),
}
