package app.format

import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime as DateTime
import org.threeten.bp.format.DateTimeFormatter as DateTimePattern

/**
 * Helper class for pre-declared time formatters.
 */
class TimeFormatter() {
    private val shortTimeFormatter = DateTimePattern.ofPattern("HH:mm")
        .withZone(AppSettings.timeZone)
        .withLocale(AppSettings.locale)

    private val longTimeFormatter = DateTimePattern.ofPattern("HH:mm:ss")
        .withZone(AppSettings.timeZone)
        .withLocale(AppSettings.locale)

    /**
     * Always includes seconds, using the app time zone and locale, e.g. "14:05:09".
     */
    fun formatTime(
        date: DateTime,
    ): String = longTimeFormatter.format(date)
}
