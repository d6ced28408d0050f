package app.epg.model2

/**
 * Where a moment lies against a programme's time range.
 */
enum class TimeRelation {
    BEFORE_START,
    NOW,
    AFTER_END,
    NOT_AVAILABLE,
}
