/*
 * Creates a Retrofit service proxy for an interface class and base URL, returned as Any.
 */
package app.stream.api

import kotlin.reflect.KClass

class ServiceFactory(private val retrofitFactory: RetrofitFactory) {
    fun createService(baseUrl: String, kClass: KClass<*>): Any =
        retrofitFactory.createRetrofit(baseUrl).create(kClass.java)
}
