package app.profileedit

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.profile.ProfileRepository
import result.Result

/** Deletes one profile of the account (the repository's updateProfile is the profile DELETE call); true when that profile went. */
class DeleteProfile(
    private val withAuthentication: AuthGuard,
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(profileId: String): Result<Boolean> =
        withAuthentication.authenticate(AuthRequestB { accountId, _ ->
            profileRepository.updateProfile(accountId, profileId, profileId)
        })
}
