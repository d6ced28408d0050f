package app.settings

import java.util.Locale
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

interface AppSettings {
    /** Now by the device clock, in the device zone. */
    fun getClock(): ZonedDateTime

    /** Now by the server-corrected clock, in [timeZone]. */
    suspend fun saveSettings(): ZonedDateTime

    /** Now by the server-corrected clock: the same as [saveSettings], under the name the detail's builders call. */
    suspend fun now(): ZonedDateTime = saveSettings()

    /** Server-corrected current epoch millis (fetches the server time). */
    suspend fun loadSettings(): Long

    /** Server-corrected current epoch millis from the cached server time only (never fetches). */
    fun getDurationMillis(): Long

    /** Now, in epoch millis, by [getClock]. */
    fun currentTimeMillis(): Long = getClock().toInstant().toEpochMilli()

    companion object {
        /**
         * Fixed Dutch locale and Amsterdam zone, independent of the device's own settings.
         */
        val locale: Locale = Locale.forLanguageTag("nl-NL")
        val timeZone: ZoneId = ZoneId.of("Europe/Amsterdam")
        fun zoneId(): ZoneId = timeZone
    }
}
