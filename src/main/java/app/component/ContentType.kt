package app.component

/**
 * The kind of content a placement component shows.
 */
enum class ContentType {
    CONTENT,
    CONTENT_PROVIDERS,
    CONTINUE_WATCHING,
    EDITORIAL,
    LIVE,
    NEW_IN_TRACKED_SERIES,
    OUTAGE,
    RECENT_ITEMS,
    SERIES_LIST,
    TRACKED_SERIES,
    VIDEO_LIST,
    WATCH_LIST,
}
