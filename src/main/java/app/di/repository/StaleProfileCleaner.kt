/*
 * Migrates the current profile's settings once. No profile id means there is nothing to do, and a
 * profile that the repository reports as migrated is skipped.
 */
package app.di.repository

import app.auth4.GetProfileIdUseCase
import preferences.PreferencesRepository
import result.unwrap

class StaleProfileCleaner(
    private val getProfileId: GetProfileIdUseCase,
    private val preferencesRepository: PreferencesRepository
) {

    suspend fun clearStaleProfile() {
        val id = getProfileId.execute().unwrap() ?: return
        if (preferencesRepository.isPrefsMigrated(id)) return
        preferencesRepository.migrateSettings(id)
    }
}
