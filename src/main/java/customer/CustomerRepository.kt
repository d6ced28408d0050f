/*
 * Sends an accept-terms request and loads the current customer, passing the app and device details
 * from the app info with every call. The cached load runs the retry-with-caching fetch under a
 * lock, maps the raw response to a domain customer, and flattens the doubly wrapped result into
 * one. Accepting terms turns a successful response into a unit result and returns a failure
 * unchanged.
 */
package customer

import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.customer.api.CustomerService
import app.customer.cache.CustomerDataCache
import app.customer.mapping.CustomerMapper
import result.Result.Companion.suspending
import result.Result
import app.store.RetryWithCaching
import domain.customer.Customer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheProvider
import nl.norvovo.shared.data.infi.customer.model.CustomerEntity

class CustomerRepository(
    private val customerApi: CustomerService,
    private val responseMapper: ResponseMapper,
    private val customerMapper: CustomerMapper,
    private val apiAppInfo: ApiAppInfo,
    private val retryWithCaching: RetryWithCaching,
    private val customerCacheRepository: CustomerCacheProvider,
) : CustomerDataCache {

    /**
     * Despite its name, only the accept-terms endpoint is called, and the result carries no
     * customer data, just success or the mapped failure.
     */
    override suspend fun loadCustomer(authorizationToken: String): Result<Unit> {
        val result = Result.suspending {
            customerApi.acceptTerms(
                authorizationToken,
                apiAppInfo.appName,
                apiAppInfo.appVersion,
                apiAppInfo.brand,
                apiAppInfo.model,
                apiAppInfo.osVersion,
                apiAppInfo.deviceCapabilities
            )
        }

        return when (result) {
            is Result.Failure -> result
            is Result.Success -> responseMapper.mapUnitResponse(result.value)
        }
    }

    override suspend fun loadCustomerCached(authorizationToken: String): Result<Customer> {
        // The lock is held for the whole fetch, so concurrent callers run one after another
        // instead of issuing parallel requests.
        mutex.withLock {
            val result = Result.suspending {
                // Every call uses the fixed key "CurrentCustomer", so one cache entry is shared no
                // matter which token is passed in.
                retryWithCaching.fetch(
                    cacheKey = "CurrentCustomer",
                    dataCache = customerCacheRepository,
                    refreshAfterDateTime = 0,
                ) {
                    val response = customerApi.getCustomer(
                        authorizationToken,
                        apiAppInfo.appName,
                        apiAppInfo.appVersion,
                        apiAppInfo.brand,
                        apiAppInfo.model,
                        apiAppInfo.osVersion,
                        apiAppInfo.deviceCapabilities
                    )
                    // A failed mapping becomes the fetch block's value, while a success is cast to
                    // the entity type and mapped to the domain customer.
                    when (val mapped = responseMapper.mapResponse(response)) {
                        is Result.Failure -> mapped
                        is Result.Success -> customerMapper.map(mapped.value as CustomerEntity)
                    }
                }
            }

            // Unwrap the fetch result that was itself wrapped by the suspending call
            return when (result) {
                is Result.Failure -> result
                is Result.Success -> when (val fetched = result.value) {
                    is Result.Failure -> fetched
                    is Result.Success -> Result.success(fetched.value)
                }
            }
        }
    }

    companion object {
        /**
         * The lock lives in the companion object, so every repository instance shares it rather
         * than each holding its own.
         */
        private val mutex = Mutex()
    }

}
