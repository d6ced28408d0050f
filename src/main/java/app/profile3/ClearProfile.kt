/*
 * Empties the profile repository's profiles cache.
 */
package app.profile3

import app.profile.ProfileRepository

class ClearProfile(
    private val profileRepository: ProfileRepository,
) {
    fun execute() {
        profileRepository.clearProfilesCache()
    }
}
