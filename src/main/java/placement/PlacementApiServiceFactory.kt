/*
 * Builds a Retrofit implementation of a placement API interface through PlacementRetrofitFactory
 * instead of the general factory.
 */
package placement

import kotlin.reflect.KClass

class PlacementApiServiceFactory(
    private val retrofitFactory: PlacementRetrofitFactory
) {
    fun <T : Any> createService(baseUrl: String, kClass: KClass<T>): T {
        return retrofitFactory
            .createRetrofit(baseUrl)
            .create(kClass.java)
    }
}
