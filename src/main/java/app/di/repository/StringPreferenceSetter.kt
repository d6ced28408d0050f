package app.di.repository

import preferences.PreferencesRepository

/**
 * ###############################
 * ##  Name:       StringPreferenceSetter.kt
 * ##  Description: Saves a string to shared preferences
 * ###############################
 */
class StringPreferenceSetter internal constructor(
    private val preferencesRepository: PreferencesRepository
) {
    /**
     * A null value is passed straight through; what storing null means is left to the repository.
     */
    fun setStringPreference(value: String?) = preferencesRepository.setSubtitlesKey(value)

}
