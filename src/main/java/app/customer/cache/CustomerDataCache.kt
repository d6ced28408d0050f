package app.customer.cache

import domain.customer.Customer
import result.Result

/** The signed-in customer (implemented by customer.CustomerRepository). */
interface CustomerDataCache {
    suspend fun loadCustomer(authorizationToken: String): Result<Unit>

    suspend fun loadCustomerCached(authorizationToken: String): Result<Customer>

    /** The customer behind [authorizationToken], from the shared cache entry when it holds one. */
    suspend fun fetchCustomer(authorizationToken: String): Result<Customer> = loadCustomerCached(authorizationToken)

    /** GetCustomer's name for [fetchCustomer]. */
    suspend fun fetch(authorizationToken: String): Result<Customer> = loadCustomerCached(authorizationToken)

    /** Accepts the minimal terms for the signed-in customer ([loadCustomer]); CustomerRefresher's name. */
    suspend fun store(authorizationToken: String): Result<Unit> = loadCustomer(authorizationToken)
}
