/*
 * Sets the current profile's counter to 0 through setTvModeTooltipCounter, the value
 * NextSequenceNumber increments, so its next increment for that profile yields 1.
 */
package app.di.repository

import app.auth4.GetProfileIdUseCase
import preferences.PreferencesRepository
import result.unwrap

class ProfileTimestampReset(
    private val getProfileId: GetProfileIdUseCase,
    private val preferencesRepository: PreferencesRepository
) {

    suspend fun resetProfileTimestamp() {
        val profileId1 = getProfileId.execute().unwrap()
        return preferencesRepository.setTvModeTooltipCounter(profileId1, 0)
    }
}
