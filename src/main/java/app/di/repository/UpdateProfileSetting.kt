/*
 * Passes a profile setting request to setTooltipShown for the current profile, once its id has
 * been resolved.
 */
package app.di.repository

import preferences.PreferencesRepository
import app.auth4.GetProfileIdUseCase
import app.search.model.ProfileSettingRequest
import result.unwrap

class UpdateProfileSetting(
    private val preferencesRepository: PreferencesRepository,
    private val getProfileId: GetProfileIdUseCase
) {
    suspend fun apply(request: ProfileSettingRequest) {
        val profileId = getProfileId.execute().unwrap()
        // The whole request object goes to the repository; none of its fields are checked here.
        preferencesRepository.setTooltipShown(profileId, request)
    }
}
