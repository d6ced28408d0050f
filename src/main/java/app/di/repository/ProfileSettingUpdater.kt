/*
 * Returns whether the repository's hasSwitchSetting holds for the current profile id and the given
 * key; nothing is written.
 */
package app.di.repository

import app.auth4.GetProfileIdUseCase
import preferences.PreferencesRepository
import result.unwrap
import app.search.model.ProfileSettingKey

class ProfileSettingUpdater(
    private val preferencesRepository: PreferencesRepository,
    private val getProfileId: GetProfileIdUseCase
) {

    suspend fun saveForProfile(
        setting: ProfileSettingKey
    ): Boolean {
        val profileId1 = getProfileId.execute().unwrap()
        return preferencesRepository.hasSwitchSetting(profileId1, setting)
    }
}
