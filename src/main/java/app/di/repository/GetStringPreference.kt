package app.di.repository

import preferences.PreferencesRepository

class GetStringPreference(private val repository: PreferencesRepository) {

    /**
     * Reads the stored sort option id on every call; nothing is cached.
     */
    fun getStringPreference(): String? = repository.getSelectedSortOptionId()
}
