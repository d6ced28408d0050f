package app.epg.mapping

import app.epg.model2.EpgDay
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.LocalTime

/**
 * Builds a list of days around the current day. Each day starts at midnight in the time zone of
 * the given date-time.
 */
class DayRangeBuilder {

    /**
     * Returns the start of [today] plus [offset] days.
     */
    private fun dateAtOffset(today: ZonedDateTime, offset: Int): ZonedDateTime =
        today
            .plusDays(offset.toLong())
            .with(LocalTime.of(0, 0, 0, 0))

    /**
     * The offset is kept on the entry, so 0 marks today and negatives mark past days.
     */
    private fun createDayEntry(today: ZonedDateTime, offset: Int): EpgDay =
        EpgDay(dateAtOffset(today, offset), offset)

    /**
     * Builds a list of days around the current day, with [daysBack] days before the current day
     * and [daysAhead] days after it. Note, if the user has opened the app "today" close to
     * midnight, this might influence the calculation of days and move the window after midnight.
     * You should call this sparingly (e.g. the built list of days should survive configuration
     * changes).
     */
    fun buildDayRange(today: ZonedDateTime, daysBack: Int, daysAhead: Int): List<EpgDay> {
        val result = mutableListOf<EpgDay>()
        // The range is inclusive: daysBack=2 and daysAhead=3 give six days with offsets -2..3. If
        // daysAhead < -daysBack, the list is empty.
        for (offset in -daysBack..daysAhead) {
            result += createDayEntry(today, offset)
        }
        // A read-only copy is returned, so callers cannot add days.
        return result.toList()
    }
}
