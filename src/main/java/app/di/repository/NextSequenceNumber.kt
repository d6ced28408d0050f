/*
 * Keeps a per-profile counter in preferences and advances it at most once for each distinct pair
 * of last-active time and passed profile id. That pair is held in companion fields shared by all
 * instances.
 */
package app.di.repository

import app.auth4.GetProfileIdUseCase
import preferences.PreferencesRepository
import result.unwrap

class NextSequenceNumber(
    private val getProfileId: GetProfileIdUseCase,
    private val preferencesRepository: PreferencesRepository,
    private val getLastActive: GetLastActiveTime
) {

    companion object {
        /**
         * The -1 and "-1" defaults make the first call increment unless both inputs match them.
         */
        private var lastSequenceTime: Long = -1
        private var lastProfileId = "-1"
    }

    suspend fun nextSequenceNumber(profileId: String): Long {
        var profileId1 = getProfileId.execute().unwrap()
        val oldValue = preferencesRepository.getTvModeTooltipCounter(profileId1)
        val start = getLastActive.getLastActive()

        // Increments when the last-active time or the passed profileId differs from the previous
        // increment's; otherwise the stored value is returned unchanged.
        if (start != lastSequenceTime || profileId != lastProfileId) {
            lastSequenceTime = start
            lastProfileId = profileId
            // For example, a stored 4 becomes 5, and a repeat call with the same pair returns the
            // stored 5.
            var nextValue = oldValue + 1
            preferencesRepository.setTvModeTooltipCounter(profileId1, nextValue)
            return nextValue

        }
        return oldValue
    }


}
