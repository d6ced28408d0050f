/*
 * Only calls the repository's updateLastActive; no other preference is touched here.
 */
package app.di.repository

import preferences.PreferencesRepository

class PreferencesClearer(
    private val preferencesRepository: PreferencesRepository
) {
    fun clearPreferences() {
        preferencesRepository.updateLastActive()
    }
}
