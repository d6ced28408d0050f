/*
 * Looks up the customer with the user's bearer header, stops with InvalidSubscriptionException
 * when that customer lacks a valid subscription, and otherwise hands the grant and customer to
 * UpdateAuthUser, which caches them and saves the refresh token.
 */
package app.auth4

import app.customer.cache.CustomerDataCache
import app.auth3.BearerTokenFormatter
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import domain.customer.Customer
import result.Result as ApiResult
import result.Result.Companion.failure
import result.Result.Companion.success
import result.valueOrNull
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidSubscriptionException

/**
 * Authorizes a customer session by checking the customer's subscription
 */
class SubscriptionAuthorizer(
    private val customerRepository: CustomerDataCache,
    private val updateAuthUser: UpdateAuthUser,
    private val bearerAccessTokenMapper: BearerTokenFormatter,
) {
    private fun checkSubscription(customer: Customer): ApiResult<Unit> =
        if (customer.validSubscription) {
            success(Unit)
        } else {
            failure(InvalidSubscriptionException())
        }

    /**
     * A failed customer fetch becomes null through valueOrNull, so the subscription check is
     * skipped and the grant is still stored with a null customer; only a fetched customer without
     * a valid subscription stops the flow before anything is stored.
     */
    suspend fun authorize(authUser: AuthUserGrant): ApiResult<AuthCustomerGrant> {
        val bearerTokenHeader = bearerAccessTokenMapper.toBearerHeader(authUser.accessToken)

        val customer = customerRepository.fetchCustomer(
            bearerTokenHeader,
        ).valueOrNull

        // On success the Unit value is discarded; the block exists only to return early on
        // failure.
        customer
            ?.let { c ->
                when (val subscriptionResult = checkSubscription(c)) {
                    is ApiResult.Failure -> return subscriptionResult
                    is ApiResult.Success -> subscriptionResult.value
                }
            }

        return updateAuthUser.update(authUser, customer)
    }
}
