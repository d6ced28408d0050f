package app.profileedit

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.profile.Profile
import app.profile.ProfileRepository
import result.Result

/** Renames one profile of the account; the type stays as it is. */
class UpdateProfileDisplayName(
    private val withAuthentication: AuthGuard,
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(profileId: String, displayName: String): Result<Profile> =
        withAuthentication.authenticate(AuthRequestB { accountId, _ ->
            profileRepository.editProfile(accountId, displayName, profileId, null)
        })
}
