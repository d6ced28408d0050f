/*
 * Builds a Gson with the component subtype adapter registered; unlike GsonFactory, it sets no date
 * format.
 */
package placement

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PlacementGsonFactory(
    private val componentTypeAdapterFactory: ComponentTypeAdapterFactory
) {
    fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapterFactory(componentTypeAdapterFactory.createTypeAdapterFactory())
            .create()
    }
}
