package app.di.repository

import app.auth4.GetProfileIdUseCase
import preferences.PreferencesRepository
import result.unwrap

class ProfileValueWriter(
    private val getProfileId: GetProfileIdUseCase,
    private val repository: PreferencesRepository
) {

    /**
     * Stores the json under the current profile id, looked up per call.
     */
    suspend fun writeProfileValue(json: String) {
        val profileId1 = getProfileId.execute().unwrap()
        return repository.setProfileValue(profileId1, json)
    }
}
