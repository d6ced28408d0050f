/*
 * Combines a customer grant, a chosen profile and its profile grant into one AuthProfile, stores
 * it in the auth cache and returns it as a success. Nothing here produces a failure result; any
 * exception the cache throws reaches the caller.
 */
package app.auth4

import app.auth3.AuthCache
import app.profile.Profile
import auth2.AuthCustomerGrant
import auth2.AuthProfile
import auth2.AuthProfileGrant
import result.ApiResult
import result.Result.Companion.success

class AuthSessionStore(
    private val authCache: AuthCache,
) {
    fun storeSession(
        authUser: AuthCustomerGrant,
        profile: Profile,
        authProfileGrant: AuthProfileGrant
    ): ApiResult<AuthProfile> {
        val authProfile =
            AuthProfile(
                customer = authUser.customer,
                authUserGrant = authUser.authUserGrant,
                profile = profile,
                authProfileGrant = authProfileGrant
            )
        authCache.store(authProfile)
        return success(authProfile)
    }
}
