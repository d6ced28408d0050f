/*
 * Creates a named profile of the given type under the auth guard.
 */
package app.profile3

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.profile.ProfileType
import app.profile.Profile
import app.profile.ProfileRepository
import result.Result

class SaveProfile(
    private val withAuthentication: AuthGuard,
    private val profileRepository: ProfileRepository,
) {
    /**
     * The guard's environment id is passed as the account id, and firstName becomes the profile
     * name. Named arguments keep this mapping stable if the parameter order changes.
     */
    suspend fun saveProfile(firstName: String, profileType: ProfileType): Result<Profile> {
        return withAuthentication.authenticate(
            AuthRequestB { environmentId, _ ->
                profileRepository.createProfile(
                    accountId = environmentId,
                    profileName = firstName,
                    type = profileType,
                )
            },
        )
    }
}
