/*
 * Formats a zoned date-time as hours, minutes and seconds, using the time zone and locale from
 * AppSettings.
 */
package app.format

import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Helper class for pre-declared time formatters.
 */
class TimeFormatter() {
    private val shortTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        .withZone(AppSettings.timeZone)
        .withLocale(AppSettings.locale)

    /**
     * This formatter is built once per instance, and its zone override converts the given moment
     * into the settings zone before formatting.
     */
    private val longTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        .withZone(AppSettings.timeZone)
        .withLocale(AppSettings.locale)

    fun formatTime(
        date: ZonedDateTime,
    ): String = longTimeFormatter.format(date)
}
