/*
 * Formats a ZonedDateTime as 24-hour hours and minutes after converting it to
 * AppSettings.timeZone, so the shown time is that zone's local time whatever zone the input
 * carries.
 */
package app.mapping

import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class TimeFormatter {

    private val hoursMinutesFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        .withZone(AppSettings.timeZone)
        .withLocale(AppSettings.locale)

    private val hoursMinutesSecondsFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("HH:mm:ss")
            .withZone(AppSettings.timeZone)
            .withLocale(AppSettings.locale)

    fun format(date: ZonedDateTime): String = hoursMinutesFormatter.format(date)
}
