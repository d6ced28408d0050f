/*
 * Loads the profile list for the current environment through the auth guard.
 */
package app.profile3

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.profile.Profile
import app.profile.ProfileRepository
import result.Result

class FetchProfile(
    private val withAuthentication: AuthGuard,
    private val profileRepository: ProfileRepository,
) {
    suspend fun fetchProfile(): Result<List<Profile>> {
        // The guard supplies the environment id as the first lambda argument, and the second is
        // ignored. The lambda hands the repository's result back to the guard.
        return withAuthentication.authenticate(AuthRequestB { environmentId,_->
            profileRepository.getProfiles(environmentId)
        })
    }
}
