/*
 * Writes a boolean to the repository's subtitles-enabled setting; the suspend function returns
 * whatever that repository call returns.
 */
package app.di.repository

import preferences.PreferencesRepository

/**
 * ###############################
 * ##  Name:       BooleanPreferenceSetter
 * ##  Description: Boolean preference Setter
 * ###############################
 */
class BooleanPreferenceSetter(private val preferencesRepository: PreferencesRepository) {
    suspend fun setBooleanPreference(value: Boolean) =
        preferencesRepository.setSubtitlesEnabled(value)
}
