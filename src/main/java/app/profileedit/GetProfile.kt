package app.profileedit

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.profile.Profile
import app.profile.ProfileRepository
import result.Result
import result.flatMap

/** One profile of the account, looked up by id among the account's profiles (the profile edit screen's). */
class GetProfile(
    private val withAuthentication: AuthGuard,
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(profileId: String): Result<Profile> =
        withAuthentication.authenticate(AuthRequestB { accountId, _ ->
            profileRepository.getProfiles(accountId).flatMap { profiles ->
                profiles.firstOrNull { it.id == profileId }?.let { Result.success(it) }
                    ?: Result.failure(NoSuchElementException("No profile $profileId"))
            }
        })
}
