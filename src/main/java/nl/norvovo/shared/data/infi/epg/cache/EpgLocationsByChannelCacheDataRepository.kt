/*
 * Stores lists of EpgLocationsByChannel as Gson JSON in a private SharedPreferences file keyed by
 * an id string, and reads them back. Writes go through put to save, which nulls each entry's
 * epgLocations first, so entries written here come back with only their channel data. clear wipes
 * every key in the file, not just one.
 */
package nl.norvovo.shared.data.infi.epg.cache

import android.content.Context
import android.content.SharedPreferences
import app.epg.model2.EpgLocationsByChannel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import logging.Logger

class EpgLocationsByChannelCacheDataRepository(
    context: Context,
    private val gson: Gson
) : EpgCacheProvider, app.epg.EpgLocationsByChannelCacheRepository
{
    private val preferences: SharedPreferences = context.getSharedPreferences("EpgLocationsByChannelCacheRepository", Context.MODE_PRIVATE)

    // The value must be a non-null list; anything else fails the cast before save writes anything.
    override fun put(key: String, value: Any?) {
        save(key, value as List<EpgLocationsByChannel>)
    }

    override operator fun get(id: String): List<EpgLocationsByChannel?>? {
        val json: String? = preferences.getString(id, null)
        // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
        // EpgLocationsByChannel elements rather than raw maps.
        val listType: Type = object : TypeToken<List<EpgLocationsByChannel?>?>() {}.type
        // A missing key yields a null string, which Gson turns into a null result. Only malformed
        // JSON reaches the catch, which logs and also returns null.
        return try {
            gson.fromJson<List<EpgLocationsByChannel?>>(json, listType)
        } catch (e: JsonParseException) {
            Logger.instance.logError(e, "Could not parse EpgLocationsByChannel cache")
            null
        }
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    fun save(id: String, data: List<EpgLocationsByChannel>) {
        // Only the channel is persisted; the program locations are dropped.
        val shrinkedData: List<EpgLocationsByChannel> = data.map { epgLocationsByChannel ->
            epgLocationsByChannel.copy(epgLocations = null)
        }
        val json: String = gson.toJson(shrinkedData)

        preferences.edit().putString(id, json).apply()
    }

    companion object {
    }
}
