/*
 * Returns a cached access token that has not passed its expiry, together with the grant it belongs
 * to. A customer grant must be cached even when a profile token is requested. When a profile token
 * is requested and a profile grant is present, it takes precedence over the customer grant. Expiry
 * is judged only against the time from AppSettings.
 */
package app.auth4

import auth2.AuthCustomerGrant
import app.auth3.AuthCache
import result.Result
import app.settings.AppSettings
import nl.norvovo.shared.domain.infi.auth.exceptions.LocallyExpiredAccessTokenException
import nl.norvovo.shared.domain.infi.auth.exceptions.NoAccessTokenException

class GetValidAccessTokenUseCase(
    private val authCache: AuthCache,
    private val dateTimeProvider: AppSettings,
) {

    suspend operator fun invoke(forProfile: Boolean): Result<Pair<String, AuthCustomerGrant>> {
        // When forProfile is true but no profile grant is cached, the customer token is checked
        // and returned instead.
        val profileGrant = if (forProfile) authCache.getAuthProfile() else null
        return when(val customerGrant = authCache.getAuthCustomerGrant()) {
            null -> Result.exception(NoAccessTokenException())
            else -> {
                val userTimestamp = dateTimeProvider.currentTimeMillis()
                if (profileGrant == null) {
                    // The comparison is inclusive: a token expiring at 1000 ms is already rejected
                    // when the clock reads 1000.
                    if (userTimestamp >= customerGrant.authUserGrant.expireDate.time) {
                        Result.exception(LocallyExpiredAccessTokenException())
                    } else {
                        Result.success(Pair(customerGrant.authUserGrant.accessToken, customerGrant))
                    }
                } else {
                    // Only the profile grant's expiry is checked here, so an expired customer
                    // token does not block a still-valid profile token.
                    if (userTimestamp >= profileGrant.authProfileGrant.expireDate.time) {
                        Result.exception(LocallyExpiredAccessTokenException())
                    } else {
                        Result.success(Pair(profileGrant.authProfileGrant.accessToken, profileGrant))
                    }
                }
            }
        }
    }
}
