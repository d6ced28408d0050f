/*
 * Returns the logged-in customer's e-mail address, fetching the customer only when the auth state
 * is a customer grant.
 */
package app.customer

import result.Result
import result.valueOrNull

class GetCurrentCustomer(
    private val getAuthState: app.auth4.EnsureLoggedInUseCase,
    private val getCustomer: GetCustomer
) {
    /**
     * Both a not-logged-in state and a failed fetch become null through valueOrNull, so the caller
     * only ever sees the "No customer available" failure.
     */
    suspend fun getCurrentCustomer() =
        when (val authState = getAuthState.execute()) {
            is auth2.AuthCustomerGrant -> getCustomer.getCustomer()
            else -> Result.failure(IllegalStateException("Should be logged in to get customer email"))
        }.valueOrNull()?.let {
            // Only the customer's e-mail address is returned.
            Result.success(it.email)
        } ?: Result.failure(IllegalStateException("No customer available"))
}
