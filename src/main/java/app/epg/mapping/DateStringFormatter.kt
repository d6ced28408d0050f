/*
 * Prints the local date in the value's own zone; the time of day and the offset are not shown.
 */
package app.epg.mapping

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/** Formats a date as "yyyy-MM-dd". */
class DateStringFormatter {

    fun formatDate(dateTime: ZonedDateTime): String =
        dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
}
