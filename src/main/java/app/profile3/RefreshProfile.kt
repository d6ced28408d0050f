/*
 * Drops the selected profile held by the profile repository.
 */
package app.profile3

import app.profile.ProfileRepository

class RefreshProfile(
    private val profileRepository: ProfileRepository,
) {
    fun execute() {
        profileRepository.clearSelectedProfile()
    }
}
