/*
 * Refreshes stored customer data under authentication, marking the minimal terms as accepted on
 * the grant's customer and then storing with the guard's token.
 */
package app.customer

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.customer.cache.CustomerDataCache
import result.Result
import auth2.AuthCustomerGrant

class CustomerRefresher(
    private val withAuthentication: AuthGuard,
    private val customerRepository: CustomerDataCache
) {
    suspend fun refresh(): Result<*> {
        return withAuthentication.invoke(AuthRequestB(function = { token, grant ->
            (grant as? AuthCustomerGrant)?.customer?.apply {
                isMinimalTermsAccepted = true
            }
            customerRepository.store(token)
        }))
    }
}
