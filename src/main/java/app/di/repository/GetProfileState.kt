/*
 * Combines the subtitles on/off flag and the stored subtitles key into one SubtitlesSetting, where
 * the key may be null.
 */
package app.di.repository

import preferences.PreferencesRepository
import app.search.model.SubtitlesSetting

class GetProfileState(
    private val preferencesRepository: PreferencesRepository
) {
    suspend fun getProfileState(): SubtitlesSetting {
        // The flag and the key come from two separate repository reads.
        val active: Boolean = preferencesRepository.isSubtitlesEnabled()
        val key: String? = preferencesRepository.getSubtitlesKey()

        return SubtitlesSetting(active, key)
    }
}
