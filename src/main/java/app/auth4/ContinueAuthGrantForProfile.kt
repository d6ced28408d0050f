/*
 * Exchanges a profile grant for a profile and stores the resulting session. The profile grant is
 * fetched with the caller's access token, and its own token, formatted as a bearer header, is used
 * to fetch the profile. If that fails, the profile is selected with the original token instead. On
 * either success, storeSession receives the customer grant, the profile and the profile grant.
 */
package app.auth4

import auth2.AuthCustomerGrant
import app.auth3.BearerTokenFormatter
import app.profile.ProfileRepository
import app.profilegrant.ProfileGrantRepository
import result.Result
import nl.norvovo.shared.domain.infi.auth.exceptions.ProfileIdMismatchException

class ContinueAuthGrantForProfile(
    private val authProfileGrantRepository: ProfileGrantRepository,
    private val bearerAccessTokenMapper: BearerTokenFormatter,
    private val profileRepository: ProfileRepository,
    private val updateAuthProfile: AuthSessionStore,
) {

    suspend fun execute(
        accessToken: String,
        grant: AuthCustomerGrant,
        profileId: String,
    ) = when (val profileGrant = this.authProfileGrantRepository.fetchAuthProfileGrant(accessToken, profileId)) {
        is Result.Failure -> profileGrant
        is Result.Success -> {
            val profileGrantAccessToken =
                this.bearerAccessTokenMapper.toBearerHeader(profileGrant.value.accessToken)
            // A missing customer or user id is sent as an empty string rather than stopping the
            // exchange.
            val profileResult = this.authProfileGrantRepository.fetchAuthProfile(
                profileGrantAccessToken,
                grant.customer?.userId?.toString().orEmpty(),
                profileId,
            )

            when (profileResult) {
                // Fallback when we cannot exchange profile grant for profile object.
                is Result.Failure -> when (val profile = this.profileRepository.selectProfile(accessToken, profileId)) {
                    is Result.Failure -> {
                        // When the fallback also fails, a ProfileIdMismatchException from the
                        // exchange takes precedence so the caller sees the mismatch. Any other
                        // exchange error is replaced by the fallback's failure.
                        when (profileResult.exception) {
                            is ProfileIdMismatchException -> profileResult
                            else -> profile
                        }
                    }

                    is Result.Success -> updateAuthProfile.storeSession(grant, profile.value, profileGrant.value)
                }

                is Result.Success -> updateAuthProfile.storeSession(grant, profileResult.value, profileGrant.value)
            }
        }
    }
}
