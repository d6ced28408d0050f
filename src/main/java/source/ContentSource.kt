package source

/** The screen content was opened from, as reported with analytics events. */
enum class ContentSource(val value: String) {
    SeriesDetail("series_detail"),
}
