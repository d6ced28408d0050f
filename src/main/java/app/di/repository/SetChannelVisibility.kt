/*
 * Reads the current profile's stored switch value for the given key; it resolves the profile id
 * first and writes no setting.
 */
package app.di.repository

import preferences.PreferencesRepository
import app.auth4.GetProfileIdUseCase
import app.search.model.ProfileSettingKey
import result.unwrap

class SetChannelVisibility(
    private val preferencesRepository: PreferencesRepository,
    private val getProfileId: GetProfileIdUseCase
) {
    suspend fun setVisibility(key: ProfileSettingKey): Boolean {
        // The profile id scopes the lookup, so each profile keeps its own switch values.
        val profileId = getProfileId.execute().unwrap()
        return preferencesRepository.getSwitchSetting(profileId, key)
    }
}
