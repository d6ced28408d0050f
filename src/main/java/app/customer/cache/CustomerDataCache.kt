package app.customer.cache

import domain.customer.Customer
import result.Result

/** The signed-in customer (implemented by customer.CustomerRepository). */
interface CustomerDataCache {
    suspend fun loadCustomer(authorizationToken: String): Result<Unit>

    suspend fun loadCustomerCached(authorizationToken: String): Result<Customer>

    /** The customer behind [authorizationToken], from the shared cache entry when it holds one. */
    suspend fun fetchCustomer(authorizationToken: String): Result<Customer> = loadCustomerCached(authorizationToken)

    /** Stores the customer's acceptance of the terms at the server (loadCustomer posts it). */
    suspend fun store(authorizationToken: String): Result<Unit> = loadCustomer(authorizationToken)

    suspend fun fetch(authorizationToken: String): Result<Customer> = loadCustomerCached(authorizationToken)
}
