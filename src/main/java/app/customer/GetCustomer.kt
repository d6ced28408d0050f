/*
 * Fetches the current customer with an authenticated token and returns it. On success, it also
 * replaces the customer inside the cached auth grant when the e-mail addresses match. A failed
 * fetch is returned unchanged and leaves the cache alone.
 */
package app.customer

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.auth3.AuthCache
import domain.customer.Customer
import app.customer.cache.CustomerDataCache
import result.Result

class GetCustomer(
    private val withAuthentication: AuthGuard,
    private val customerRepository: CustomerDataCache,
    private val authCache: AuthCache,
) {

    suspend fun getCustomer(): Result<Customer> {
        return when (val customer = withAuthentication.invoke(AuthRequestB(function = { token, _ ->
            customerRepository.fetch(token)
        }))) {
            is Result.Failure -> customer
            is Result.Success -> {
                val customer = customer.value

                // Keep the cached grant's customer in sync when it is the same customer
                authCache.getAuthCustomerGrant()?.let { grant ->
                    if (customer.email == grant.customer?.email) {
                        // The grant built by withCustomer is stored back, so later cache reads see
                        // the freshly fetched customer.
                        authCache.store(grant.withCustomer(customer))
                    }
                }

                Result.success(customer)
            }
        }
    }
}
