/*
 * Wraps the user grant and an optional customer into an AuthCustomerGrant, caches it, persists its
 * refresh token and always returns the new grant as a success.
 */
package app.auth4

import app.auth3.AuthCache
import preferences.PreferencesRepository
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import domain.customer.Customer
import result.ApiResult
import result.Result.Companion.success

class UpdateAuthUser(
    private val authCache: AuthCache,
    private val preferencesRepository: PreferencesRepository,
) {
    suspend fun update(authUser: AuthUserGrant, customer: Customer?): ApiResult<AuthCustomerGrant> {
        val freshAuthUser = AuthCustomerGrant(customer = customer, authUserGrant = authUser)

        // The cache is written before the refresh token is saved, so if saving throws, the cache
        // already holds the new grant.
        authCache.store(freshAuthUser)
        preferencesRepository.saveRefreshToken(authUser.refreshToken)

        return success(freshAuthUser)
    }
}
