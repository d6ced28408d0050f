/*
 * Creates a Gson instance that can deserialize AssetEntity subtypes through the asset type adapter
 * factory.
 */
package app.stream.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonFactory(private val assetTypeAdapterFactory: AssetTypeFactory) {
    fun createGson(): Gson =
        GsonBuilder()
            .registerTypeAdapterFactory(assetTypeAdapterFactory.createAssetTypeAdapterFactory())
            .create()
}
