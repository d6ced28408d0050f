/*
 * Stores a last played channel id for the current profile: the profile id is fetched and unwrapped
 * first, then passed together with the input to the repository.
 */
package app.di.repository

import app.auth4.GetProfileIdUseCase
import result.unwrap
import preferences.PreferencesRepository

/**
 * ###############################
 * ##  Name:       ProfilePreferenceUpdater
 * ##  Description: Saves a user's profile setting to preferences
 * ###############################
 */
class ProfilePreferenceUpdater internal constructor(
    private val getProfileId: GetProfileIdUseCase,
    private val preferencesRepository: PreferencesRepository
) {

    /**
     * A null input is passed through to the repository as is.
     */
    suspend fun saveProfileSetting(input: String?) =
        preferencesRepository.setLastPlayedChannelId(
            getProfileId.execute().unwrap(),
            input
        )


}
