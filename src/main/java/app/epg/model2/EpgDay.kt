package app.epg.model2

import org.threeten.bp.ZonedDateTime

data class EpgDay(
    val dateStart: ZonedDateTime,
    val dayOffset: Int
) {
    /**
     * Only dayOffset 0 counts as today; dateStart is not checked.
     */
    val isToday: Boolean
        get() = dayOffset == 0

    /** The guide view model's name for [dateStart]. */
    val startDate: ZonedDateTime get() = dateStart

    companion object
}
