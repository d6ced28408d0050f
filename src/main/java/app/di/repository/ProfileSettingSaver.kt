/*
 * Reports the repository's isTooltipShown answer to the given request for the current profile.
 */
package app.di.repository

import app.auth4.EnsureLoggedInUseCase
import app.auth4.GetProfileIdUseCase
import preferences.PreferencesRepository
import result.unwrap
import app.search.model.ProfileSettingRequest

class ProfileSettingSaver(
    private val getAuthState: EnsureLoggedInUseCase,
    private val preferencesRepository: PreferencesRepository,
    private val getProfileId: GetProfileIdUseCase
) {

    suspend fun applyForProfile(request: ProfileSettingRequest): Boolean {
        // A disconnected user gets true without any profile lookup or repository read.
        if (getAuthState.execute().isDisconnected) return true
        val profileId1 = getProfileId.execute().unwrap()
        return preferencesRepository.isTooltipShown(profileId1, request)
    }
}
