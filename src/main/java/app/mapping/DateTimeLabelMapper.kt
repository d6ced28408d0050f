/*
 * Builds one label from a date-time: its capitalised long date, a bullet, then its formatted time.
 */
package app.mapping

import org.threeten.bp.ZonedDateTime

class DateTimeLabelMapper(private val dateMapper: RelativeDateMapper, private val timeMapper: TimeFormatter) {
    fun formatDateTime(date: ZonedDateTime): String =
            "${dateMapper.formatLongDate(date)} • ${timeMapper.format(date)}"
}
