/*
 * Looks up the last played channel id for the current profile; the result is nullable.
 */
package app.di.repository

import preferences.PreferencesRepository
import app.auth4.GetProfileIdUseCase
import result.unwrap

class GetPreferenceForProfile(
    private val getProfileId: GetProfileIdUseCase,
    private val preferencesRepository: PreferencesRepository
) {
    suspend fun getPreferenceForProfile(): String? {
        // unwrap extracts the profile id from the use case result, and it must come first because
        // the lookup is keyed by it.
        val profileId = getProfileId.execute().unwrap()
        return preferencesRepository.getLastPlayedChannelId(profileId)
    }
}
