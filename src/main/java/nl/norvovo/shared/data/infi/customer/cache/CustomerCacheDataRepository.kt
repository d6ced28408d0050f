package nl.norvovo.shared.data.infi.customer.cache

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import domain.customer.Customer
import logging.Logger

/**
 * Helper that wraps SharedPreferences as a cache provider for customer data.
 */
class CustomerCacheDataRepository (
        context: Context,
        private val gson: Gson) : CustomerCacheProvider {
    private val preferences: SharedPreferences = context.getSharedPreferences("CustomerCacheRepository", Context.MODE_PRIVATE)

    override fun put(id: String, data: Any) {
        val item = gson.toJson(data)
        // apply() writes asynchronously, and a later put for the same id overwrites this entry.
        preferences.edit().putString(id, item).apply()
    }

    // Returns null when nothing is cached or the stored JSON can't be parsed
    override fun get(id: String): Customer? =
            try {
                // An absent id gives a null string, which Gson turns into null without throwing.
                gson.fromJson<Customer>(preferences.getString(id, null), object: TypeToken<Customer>() {}.type)
            } catch (e: JsonParseException) {
                Logger.instance.error(e, "Could not parse customer cache")
                null
            }

    /**
     * Removes every id stored in this preferences file, not a single entry.
     */
    override fun clear() =
            preferences.edit().clear().apply()

    companion object
}
