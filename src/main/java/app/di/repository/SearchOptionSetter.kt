/*
 * Stores the given search option as the selected sort option id in the preferences repository,
 * through a plain non-suspending call.
 */
package app.di.repository

import preferences.PreferencesRepository

/**
 * ###############################
 * ##  Name:       SearchOptionSetter
 * ##  Description: Saves user's search preference setting
 * ###############################
 */
class SearchOptionSetter internal constructor(private val repository: PreferencesRepository) {
    fun applySearchOption(searchOption: String) {
        repository.setSelectedSortOptionId(searchOption)
    }
}
