package app.settings

import java.util.Locale
import wi.q_2
import wi.t_2

interface AppSettings {
    val clock: t_2

    suspend fun saveSettings()

    suspend fun loadSettings()

    val durationMillis: Long

    companion object {
        /**
         * Fixed Dutch locale and Amsterdam zone, independent of the device's own settings.
         */
        val locale: Locale = Locale.forLanguageTag("nl-NL")
        val timeZone: q_2 = q_2.w("Europe/Amsterdam")
    }
}
