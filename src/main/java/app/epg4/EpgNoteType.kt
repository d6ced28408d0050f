package app.epg4

/**
 * Kind of note shown on an EPG channel; an upsell note greys the channel out.
 */
enum class EpgNoteType {
    UPSELL,
}
