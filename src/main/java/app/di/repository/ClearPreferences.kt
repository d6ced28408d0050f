package app.di.repository

import preferences.PreferencesRepository

class ClearPreferences(private val repository: PreferencesRepository) {

    /**
     * Delegates entirely to clearAllRecentSearches; no profile ID is resolved here.
     */
    fun clearPreferences() {
        repository.clearAllRecentSearches()
    }
}
