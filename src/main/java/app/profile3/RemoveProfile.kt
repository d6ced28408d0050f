/*
 * Removes a profile by id under the auth guard, scoped to the environment id the guard supplies.
 */
package app.profile3

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.profiledata.ProfileRepository

class RemoveProfile(
    private val withAuthentication: AuthGuard,
    private val profileRepository: ProfileRepository,
) {
    suspend fun removeProfile(profileId: String) :AuthUsecaseResult<Any>{
        // The second lambda argument is ignored, and the removal result comes back as
        // AuthUsecaseResult<Any>.
        return  withAuthentication.authenticate(AuthRequestB { environmentId,_ ->
            profileRepository.removeProfile(environmentId, profileId)
        })
    }
}
