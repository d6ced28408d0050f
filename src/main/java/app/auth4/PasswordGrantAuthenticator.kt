/*
 * Logs in with credentials and turns the result into a customer grant. The repository login yields
 * a user grant, SubscriptionAuthorizer authorizes it, and profile auto-selection then runs with a
 * bearer header built from the access token. A login or authorization Failure is passed straight
 * back to the caller, while an auto-selection Failure falls back to the authorized grant.
 */
package app.auth4

import app.auth3.BearerTokenFormatter
import result.Result
import auth2.AuthCustomerGrant
import app.repository.PasswordGrantRepository
import auth2.Credentials

class PasswordGrantAuthenticator(
    private val authPasswordGrantRepository: PasswordGrantRepository,
    private val continueAuthGrant: SubscriptionAuthorizer,
    private val bearerAccessTokenMapper: BearerTokenFormatter,
    private val continueAuthGrantAutoSelectProfile: AutoSelectProfileUseCase
) {
    suspend fun authenticate(credentials: Credentials): Result<AuthCustomerGrant> {
        // On a failed login the authorizer is skipped, and its Failure is returned as-is.
        val authUserGrant = when (val userGrant = authPasswordGrantRepository.login(credentials)) {
            is Result.Failure -> return userGrant
            is Result.Success -> userGrant.value
        }
        val authCustomerGrant = when (val customerGrant = continueAuthGrant.authorize(authUserGrant)) {
            is Result.Failure -> return customerGrant
            is Result.Success -> customerGrant.value
        }
        // The token comes from the authorized customer grant rather than from the first login
        // result.
        val bearerToken = bearerAccessTokenMapper.toBearerHeader(authCustomerGrant.authUserGrant.accessToken)
        // A failed profile auto-selection still yields the customer grant
        return when (val result = continueAuthGrantAutoSelectProfile.execute(bearerToken, authCustomerGrant)) {
            is Result.Failure -> Result.Success(authCustomerGrant)
            is Result.Success -> Result.Success(result.value)
        }
    }
}
