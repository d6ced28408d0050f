package app.content

/**
 * The kind of a tag shown on a tile or in a detail screen.
 */
enum class ChannelType {
    LIVE,
    LIVE_POPULAR,
    MOVIE,
    NEW_EPISODE,
    NEW_SEASON,
    WATCH_IN_ADVANCE,
    AVAILABILITY,
    AVAILABILITY_LAST_DAY,
    FUTURE_UNAVAILABLE,
    BETA,
    COMMERCIAL_FREE,
    CONTAINS_COMMERCIALS,
    NORVOVO_EXTRA,
    NORVOVO_PREMIUM,
}
