package model

import org.threeten.bp.ZonedDateTime

/** A programme on air tapped in the tablet guide: what the player and its tracking need. */
data class EpgTabletDetailsClick(
    val epgId: String,
    val channelId: String,
    val channelName: String,
    val programTitle: String,
    val description: String?,
    val genre: String,
    val tags: List<String>,
    val ageRating: String?,
    val isLive: Boolean,
    val isPlayable: Boolean,
    val isRestartAvailable: Boolean,
    val dayItem: Slot?,
) {
    /** When the programme runs. */
    data class Slot(val zonedDateTime: Period?)

    data class Period(val start: ZonedDateTime, val end: ZonedDateTime)
}
