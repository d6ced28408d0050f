package app.di.repository

import preferences.PreferencesRepository

class GetStringPreference(private val repository: PreferencesRepository) {

    /**
     * Custom getter reads the repository on every access; nothing is cached.
     */
    val stringPreference: String
        get() = repository.getStringPreference()
}
