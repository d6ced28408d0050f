/*
 * Stores a switch setting for the current profile and, for the hide-unavailable-content key alone,
 * resets the session id when the value actually changes.
 */
package app.di.repository

import preferences.PreferencesRepository
import app.auth4.GetProfileIdUseCase
import app.search.model.ProfileSettingKey
import app.session.SessionResetter
import result.unwrap

class UpdateChannelVisibility(
    private val preferencesRepository: PreferencesRepository,
    private val setEpgChannelsDirty: SessionResetter,
    private val getProfileId: GetProfileIdUseCase
) {
    suspend fun update(key: ProfileSettingKey, value: Boolean) {
        val profileId = getProfileId.execute().unwrap()

        // Other keys skip the comparison and never reset the session.
        if (key == ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT) {
            // The old value must be read before setSwitchSetting below, or it would always equal
            // the new one: stored false with value true resets, stored true with value true does
            // not.
            val oldSetting = preferencesRepository.getSwitchSetting(profileId, key)
            if (value != oldSetting) {
                setEpgChannelsDirty.resetSessionId()
            }
        }

        // Runs for every key, even when the value is unchanged.
        preferencesRepository.setSwitchSetting(profileId, key, value)
    }

}
