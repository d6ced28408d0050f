package app.settings

import java.util.Locale
import org.threeten.bp.ZoneId
import org.threeten.bp.Clock

interface AppSettings {
    val clock: Clock

    suspend fun saveSettings()

    suspend fun loadSettings()

    val durationMillis: Long

    /** Now, in epoch millis, by [clock]. */
    fun currentTimeMillis(): Long = clock.millis()

    /** Now, as a date-time in [clock]'s zone. */
    fun getClock(): org.threeten.bp.ZonedDateTime = org.threeten.bp.ZonedDateTime.now(clock)

    companion object {
        /**
         * Fixed Dutch locale and Amsterdam zone, independent of the device's own settings.
         */
        val locale: Locale = Locale.forLanguageTag("nl-NL")
        val timeZone: ZoneId = ZoneId.of("Europe/Amsterdam")
    }
}
