/*
 * Stores PlacementEntity objects as Gson JSON strings in a private SharedPreferences file named
 * "PlacementRowsCacheRepository", keyed by id. put and save serialize and write an entry, get
 * reads the string back and parses it, and clear and clearCache wipe every entry in that file at
 * once.
 */
package nl.norvovo.shared.data.placement.caching.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import logging.Logger
import nl.norvovo.shared.data.infi.placement.v1.model.PlacementEntity
import app.store.CacheStore

class PlacementRowsCacheDataRepository(
    context: Context,
    private val gson: Gson
) : CacheStore, domain.PlacementRepository {

    private val preferences = context.getSharedPreferences("PlacementRowsCacheRepository", Context.MODE_PRIVATE)

    override fun put(key: String, item: Any) {
        // The item must be a PlacementEntity, or the cast throws ClassCastException before
        // anything is written.
        save(key, item as PlacementEntity)
    }

    override fun get(id: String): PlacementEntity? {
        val placementEntity = preferences.getString(id, null)
        val type = object : TypeToken<PlacementEntity>() {}.type.also {
            try {
                // This return leaves get directly with the parsed entity. Gson returns null for a
                // missing (null) string, so an unknown id yields null. Only malformed JSON raises
                // JsonParseException, which is logged before falling through to the null below.
                return gson.fromJson(placementEntity, it)
            } catch (e: JsonParseException) {
                Logger.error(e, "Could not parse placement cache")
            }
        }

        return null
    }

    fun save(id: String, data: PlacementEntity) {
        val value = gson.toJson(data)
        preferences.edit().putString(id, value)
            .apply()
    }

    override fun clearCache() = clear()

    override fun clear() {
        preferences.edit()
            .clear()
            .apply()
    }

    companion object
}
