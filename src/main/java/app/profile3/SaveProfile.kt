package app.profile3

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.profile.ProfileType
import app.profiledata.ProfileRepository

class SaveProfile(
    private val withAuthentication: AuthGuard,
    private val profileRepository: ProfileRepository,
) {
    suspend fun saveProfile(firstName: String, profileType: ProfileType): AuthUsecaseResult<ProfileResponse> {
        // The save runs inside the auth guard, which supplies the environment id. The lambda's
        // second argument is ignored.
        return withAuthentication.authenticate(
            AuthRequestB { environmentId, _ ->
                profileRepository.saveProfile(
                    environmentId = environmentId,
                    name = firstName,
                    type = profileType,
                )
            },
        )
    }
}
