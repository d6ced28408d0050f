/*
 * Formats a date for display relative to a given now. Within two days either side it returns a day
 * name. Beyond that it returns a short date when the year matches, or a long date with the year,
 * both with the first character capitalised.
 */
package app.mapping

import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Maps a [ZonedDateTime] to a Dutch relative day name or a formatted date string
 */
class RelativeDateMapper {
    private val shortDateFormatter = DateTimeFormatter
            .ofPattern("EE d MMM")
            .withZone(AppSettings.timeZone)
            .withLocale(AppSettings.locale)

    private val longDateFormatter = DateTimeFormatter
            .ofPattern("EE d MMM yyyy")
            .withZone(AppSettings.timeZone)
            .withLocale(AppSettings.locale)

    private fun relativeDayName(dayDiff: Int) =
            when (dayDiff) {
                -2 -> "Eergisteren"
                -1 -> "Gisteren"
                0 -> "Vandaag"
                1 -> "Morgen"
                2 -> "Overmorgen"
                else -> null
            }

    fun formatShortDate(date: ZonedDateTime) =
            date.format(shortDateFormatter)
                    .replaceFirstChar { it.uppercase() }

    fun formatLongDate(date: ZonedDateTime) =
            date.format(longDateFormatter)
                    .replaceFirstChar { it.uppercase() }

    /**
     * Both values are compared as start of day in now's zone, so only calendar days count. For
     * example, now at 23:00 and a date at 01:00 the next day give dayDiff 1 and "Morgen". The year
     * check also uses these truncated days.
     */
    fun formatRelative(date: ZonedDateTime, now: ZonedDateTime): String {
        val today = now.truncatedTo(ChronoUnit.DAYS)
        val dateStartOfDay = date.withZoneSameInstant(now.zone).truncatedTo(ChronoUnit.DAYS)
        val dayDiff = ChronoUnit.DAYS.between(today, dateStartOfDay).toInt()
        val dateInSameYear = today.year == dateStartOfDay.year
        return relativeDayName(dayDiff) ?: if (dateInSameYear) formatShortDate(date) else formatLongDate(date)
    }

}
