/*
 * Caches placement entities as JSON strings in a private SharedPreferences file, keyed by id. Gson
 * serializes values on put and parses them back on get; clear empties the whole file.
 */
package nl.norvovo.shared.data.infi.placement.v2.repository

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import logging.Logger
import nl.norvovo.shared.data.infi.placement.v2.model.PlacementEntity

class PlacementCacheDataRepository(
    context: Context,
    private val gson: Gson
) : PlacementRepositoryProvider {

    private val prefs = context.getSharedPreferences("PlacementV2CacheRepository", Context.MODE_PRIVATE)

    override fun get(id: String): PlacementEntity? {
        // A missing id gives null here, which Gson turns into a null result rather than an
        // exception.
        val rawData = prefs.getString(id, null)
        val type = object : TypeToken<PlacementEntity>() {}.type
        // Malformed stored JSON is logged and reported as a cache miss.
        return try {
            gson.fromJson(rawData, type)
        } catch (e: JsonParseException) {
            Logger.error(e, "Could not parse placement cache")
            return null
        }
    }

    override fun put(id: String, data: Any) {
        // Whatever object is passed is serialized, so get only succeeds if its JSON fits
        // PlacementEntity.
        val json = gson.toJson(data)

        // The edit extension applies asynchronously by default.
        prefs.edit {
            putString(id, json)
        }
    }

    override fun clear() {
        prefs.edit {
            clear()
        }
    }

    companion object
}
