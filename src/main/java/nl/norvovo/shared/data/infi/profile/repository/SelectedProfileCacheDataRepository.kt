/*
 * Stores one selected Profile per id as a Gson JSON string in its own private SharedPreferences
 * file, apart from the profile-list cache. saveSelectedProfile serializes the profile and writes
 * it asynchronously via apply. get parses the stored string and yields null for an absent id, or
 * logs and yields null for malformed JSON.
 */
package nl.norvovo.shared.data.infi.profile.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import logging.Logger
import app.profile.Profile

class SelectedProfileCacheDataRepository(
    context: Context,
    private val gson: Gson
) : ProfileCacheProvider {

    private val preferences = context.getSharedPreferences("SelectedProfileCacheRepository", Context.MODE_PRIVATE)

    override fun put(id: String, value: Any) {
        // A value that is not a Profile fails this cast with ClassCastException before anything is
        // written.
        saveSelectedProfile(id, value as Profile)
    }

    override fun get(id: String): Profile? {
        val json = preferences.getString(id, null)
        val itemType = object : TypeToken<Profile>() {}.type

        return try {
            this.gson.fromJson(json, itemType)
        } catch (e: JsonParseException) {
            Logger.instance.error(e, "Could not parse selected profile cache")
            null
        }
    }

    fun saveSelectedProfile(id: String, data: Profile) {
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
