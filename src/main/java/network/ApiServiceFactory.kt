/*
 * Builds a Retrofit implementation of an API interface for a given base URL.
 */
package network

import kotlin.reflect.KClass

class ApiServiceFactory(
    private val retrofitFactory: RetrofitFactory
) {
    fun <T : Any> createService(baseUrl: String, kClass: KClass<T>): T {
        return retrofitFactory
            .createRetrofit(baseUrl)
            .create(kClass.java)
    }
}
