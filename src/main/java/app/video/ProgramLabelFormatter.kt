/*
 * Builds the availability label shown for a program's content type. Most types map straight to
 * their string resource. The future-unavailable type instead gets a time or a date, formatted
 * through formatTime in the app's zone and locale. The result is null when that formatting fails.
 */
package app.video

import android.content.Context
import app.playback.ContentType
import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class ProgramLabelFormatter(
    private val context: Context,
    private val dateTimeProvider: AppSettings
) {
    companion object

    /**
     * Any formatting exception is logged and turned into null, which getAvailabilityLabel passes
     * on as a missing label.
     */
    private fun formatTime(pattern: String, zonedDateTime: ZonedDateTime): String? {
        return try {
            zonedDateTime.format(DateTimeFormatter.ofPattern(pattern).withZone(AppSettings.timeZone).withLocale(AppSettings.locale))
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to format zonedDateTime $zonedDateTime")
            null
        }
    }

    suspend fun getAvailabilityLabel(contentType: ContentType, now: ZonedDateTime): String? {
        return if (contentType != ContentType.VIDEO_FUTURE_UNAVAILABLE) {
            context.getString(contentType.labelRes)
        } else {
            val dateTimeNow = dateTimeProvider.saveSettings()
            // Same calendar day: show only the time after the label.
            if (ChronoUnit.DAYS.between(dateTimeNow.truncatedTo(ChronoUnit.DAYS), now.truncatedTo(ChronoUnit.DAYS)) == 0L) {
                val time = formatTime("HH:mm", now)
                time?.let {
                    context.getString(contentType.labelRes) + " " + time
                }
            } else {
                // On another day the label text is dropped and only the weekday, date and time are
                // returned.
                formatTime("EE dd MMM \u2022 HH:mm", now)
            }
        }
    }
}
