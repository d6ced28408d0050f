package app.customer

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import repository.CustomerDataCache
import result.Result

class CustomerRefresher(
    private val withAuthentication: AuthGuard,
    private val customerRepository: CustomerDataCache
) {
    suspend fun refresh(): Result<*> {
        return withAuthentication.invoke(AuthRequestB(function = { token, grant ->
            grant.customer?.apply {
                // Sets the flag in place on the grant's customer before storing. Nothing is set
                // when the grant has no customer.
                minimalTermsAccepted = true
            }
            customerRepository.store(token)
        }))
    }
}
