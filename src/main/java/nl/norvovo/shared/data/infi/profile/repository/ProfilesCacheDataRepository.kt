/*
 * Caches lists of Profile as Gson JSON strings in a private SharedPreferences file, one entry per
 * id. put casts its value and hands it to saveProfiles, which writes asynchronously with apply.
 * get parses the stored string back, returning null when the id is absent or, after logging, when
 * the JSON is malformed.
 */
package nl.norvovo.shared.data.infi.profile.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import logging.Logger
import app.profile.Profile
import app.store.CacheStore

class ProfilesCacheDataRepository(
    context: Context,
    private val gson: Gson
) : CacheStore {

    private val preferences = context.getSharedPreferences("ProfilesCacheRepository", Context.MODE_PRIVATE)

    override fun put(id: String, value: Any) {
        saveProfiles(id, value as List<Profile>)
    }

    override fun get(id: String): List<Profile>? {
        val json = preferences.getString(id, null)
        // The anonymous TypeToken subclass keeps the List<Profile> element type for Gson.
        val itemType = object : TypeToken<List<Profile>>() {}.type

        return try {
            this.gson.fromJson(json, itemType)
        } catch (e: JsonParseException) {
            Logger.instance.error(e, "Could not parse profiles cache")
            null
        }
    }

    fun saveProfiles(id: String, data: List<Profile>) {
        val json = this.gson.toJson(data)
        this.preferences.edit()
            .putString(id, json)
            .apply()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    companion object
}
