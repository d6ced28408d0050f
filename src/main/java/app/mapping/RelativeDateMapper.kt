package app.mapping

import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime as DateTime
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import org.threeten.bp.temporal.ChronoUnit as DateUnit

/**
 * Maps a [DateTime] to a Dutch relative day name or a formatted date string
 */
class RelativeDateMapper {
    /**
     * Omits the year; used for the short form in formatRelative.
     */
    private val shortDateFormatter = DateFormatter
            .ofPattern("EE d MMM")
            .withZone(AppSettings.timeZone)
            .withLocale(AppSettings.locale)

    private val longDateFormatter = DateFormatter
            .ofPattern("EE d MMM yyyy")
            .withZone(AppSettings.timeZone)
            .withLocale(AppSettings.locale)

    /**
     * Covers two days back to two days ahead. Any other difference returns null so the caller
     * formats a date instead.
     */
    private fun relativeDayName(dayDiff: Int) =
            when (dayDiff) {
                -2 -> "Eergisteren"
                -1 -> "Gisteren"
                0 -> "Vandaag"
                1 -> "Morgen"
                2 -> "Overmorgen"
                else -> null
            }

    /**
     * The day abbreviation may come out lower-case in the locale, so the first letter is
     * capitalised.
     */
    fun formatShortDate(date: DateTime) =
            date.format(shortDateFormatter)
                    .replaceFirstChar { it.uppercase() }

    fun formatLongDate(date: DateTime) =
            date.format(longDateFormatter)
                    .replaceFirstChar { it.uppercase() }

    fun formatRelative(date: DateTime, now: DateTime): String {
        val today = now.truncatedTo(DateUnit.DAYS)
        val dateStartOfDay = date.withZoneSameInstant(now.zone).truncatedTo(DateUnit.DAYS)
        val dayDiff = DateUnit.DAYS.between(today, dateStartOfDay).toInt()
        val dateInSameYear = today.year == dateStartOfDay.year
        // A dayDiff of 1 gives "Morgen"; a dayDiff of 5 falls back to a formatted date.
        return relativeDayName(dayDiff) ?: if (dateInSameYear) formatShortDate(date) else formatLongDate(date)
    }

}
