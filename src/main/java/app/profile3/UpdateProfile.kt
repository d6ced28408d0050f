/*
 * Renames the logged-in profile under the auth guard and takes the profile id from the current
 * auth state rather than from the caller.
 */
package app.profile3

import auth2.AuthProfile
import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.auth4.EnsureLoggedInUseCase
import app.profiledata.ProfileRepository

class UpdateProfile(
    private val withAuthentication: AuthGuard,
    private val getAuthState: EnsureLoggedInUseCase,
    private val profileRepository: ProfileRepository,
) {
    suspend fun updateProfile(firstName: String): AuthUsecaseResult<ProfileResponse> {
        return withAuthentication.authenticate(
            AuthRequestB { environmentId, _ ->
                val currentAuthState = getAuthState.execute()
                // Only an AuthProfile state supplies a profile id. Any other state, or a null
                // profile, falls back to an empty string.
                val profileId = (currentAuthState as? AuthProfile)?.profile?.id ?: ""
                profileRepository.updateProfile(
                    environmentId = environmentId,
                    name = firstName,
                    profileId = profileId,
                )
            },
        )
    }
}
