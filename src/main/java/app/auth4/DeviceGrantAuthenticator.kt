/*
 * Turns a device-grant session into a customer grant in three steps. First the repository
 * exchanges the device code for a user grant. Then SubscriptionAuthorizer authorizes that user
 * grant. Last, profile auto-selection runs with a bearer header. The first two steps stop the
 * chain by returning their Failure unchanged.
 */
package app.auth4

import app.auth3.BearerTokenFormatter
import result.Result
import auth2.AuthCustomerGrant
import app.repository.DeviceGrantRepository
import auth2.AuthDeviceGrantSession

class DeviceGrantAuthenticator(
    private val authDeviceGrantRepository: DeviceGrantRepository,
    private val continueAuthGrant: SubscriptionAuthorizer,
    private val bearerAccessTokenMapper: BearerTokenFormatter,
    private val continueAuthGrantAutoSelectProfile: AutoSelectProfileUseCase
) {
    suspend fun authenticate(deviceCode: AuthDeviceGrantSession): Result<AuthCustomerGrant> {
        // A failed exchange returns at once, so the authorizer and auto-selection are never
        // called.
        val authUserGrant = when (val userGrant = authDeviceGrantRepository.exchangeDeviceCode(deviceCode)) {
            is Result.Failure -> return userGrant
            is Result.Success -> userGrant.value
        }
        val authCustomerGrant = when (val customerGrant = continueAuthGrant.authorize(authUserGrant)) {
            is Result.Failure -> return customerGrant
            is Result.Success -> customerGrant.value
        }
        // The header comes from the access token carried inside the customer grant that the
        // authorizer returned.
        val bearerToken = bearerAccessTokenMapper.toBearerHeader(authCustomerGrant.authUserGrant.accessToken)
        // A failed profile auto-selection still yields the customer grant
        return when (val result = continueAuthGrantAutoSelectProfile.execute(bearerToken, authCustomerGrant)) {
            is Result.Failure -> Result.Success(authCustomerGrant)
            is Result.Success -> Result.Success(result.value)
        }
    }
}
