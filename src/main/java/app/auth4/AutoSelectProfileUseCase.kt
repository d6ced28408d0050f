/*
 * Picks the only profile the access token's account has and passes its id to
 * ContinueAuthGrantForProfile. A repository failure is returned unchanged. Zero or several
 * profiles yield AutoSelectProfileFailureException with the count, for example "profiles size =
 * 2".
 */
package app.auth4

import auth2.AuthCustomerGrant
import app.profile.ProfileRepository
import result.Result
import nl.norvovo.shared.domain.infi.auth.exceptions.AutoSelectProfileFailureException

class AutoSelectProfileUseCase(
    private val profileRepository: ProfileRepository,
    private val continueAuthGrantForProfile: ContinueAuthGrantForProfile,
) {

    suspend fun execute(
        accessToken: String,
        grant: AuthCustomerGrant,
    ) = when (val profiles = this.profileRepository.getProfiles(accessToken)) {
        is Result.Failure -> profiles
        is Result.Success -> profiles.value.firstOrNull()
            ?.takeIf { profiles.value.size == 1 }
            ?.let { this.continueAuthGrantForProfile.execute(accessToken, grant, it.id) }
            ?: Result.exception(AutoSelectProfileFailureException("profiles size = ${profiles.value.size}"))
    }
}
