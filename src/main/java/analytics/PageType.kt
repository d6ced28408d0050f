package analytics

/** The page an event of the mobile screens happened on; [value] (also [key], [trackingName]) is reported. */
enum class PageType(val value: String) {
    DETAIL("detail"),
    EPG("epg"),
    SEARCH("search");

    val key: String get() = value

    val trackingName: String get() = value
}
