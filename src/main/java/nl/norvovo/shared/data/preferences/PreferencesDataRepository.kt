/*
 * Persists app-wide and per-profile settings in one SharedPreferences instance, all written with
 * apply(). Keys come from companion helpers that join their non-null parts with underscores. A
 * null profileId, or a setting that is not profile scoped, therefore lands on a global key shared
 * by all profiles. Recent searches are kept per profile as a JSON array of strings and converted
 * to and from RecentSearchItem through OptionMapper. migrateSettings moves values from the legacy
 * setting and tooltip keys to the "switch_setting" and "tooltip_shown" keys and records a
 * per-profile flag, which isPrefsMigrated reports.
 */
package nl.norvovo.shared.data.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import app.content.CacheDuration
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import logging.Logger
import app.mapper2.OptionMapper
import app.search.model.ProfileSettingKey
import app.search.model.ProfileSettingRequest
import app.search.model.RecentSearchItem
import preferences.PreferencesRepository

class PreferencesDataRepository(
    sharedPreferences: SharedPreferences,
    private val recentSearchMapper: OptionMapper
) : PreferencesRepository {

    private val preferences = sharedPreferences

    override fun updateLastActive() {
        preferences.edit().putLong(KEY_LAST_ACTIVE, System.currentTimeMillis()).apply()
    }

    override suspend fun getSwitchSetting(profileId: String?, key: ProfileSettingKey): Boolean {
        val settingKey = switchSettingKey(profileId, key)
        // When nothing is stored, the result is the key's own defaultValue. hasSwitchSetting tells
        // a stored value apart from this default.
        return preferences.getBoolean(settingKey, key.defaultValue)
    }

    override suspend fun hasSwitchSetting(profileId: String?, key: ProfileSettingKey): Boolean {
        return preferences.contains(switchSettingKey(profileId, key))
    }

    override suspend fun setSwitchSetting(
        profileId: String?,
        key: ProfileSettingKey,
        enabled: Boolean
    ) {
        preferences.edit()
            .putBoolean(switchSettingKey(profileId, key), enabled)
            .apply()
    }

    override suspend fun isTooltipShown(
        profileId: String?,
        request: ProfileSettingRequest
    ): Boolean {
        // Defaults to false. The only writer stores true, so no method here sets the flag back.
        return preferences.getBoolean(tooltipShownKey(profileId, request), false)
    }

    override suspend fun setTooltipShown(
        profileId: String?,
        request: ProfileSettingRequest
    ) {
        preferences.edit()
            .putBoolean(tooltipShownKey(profileId, request), true)
            .apply()
    }

    override suspend fun saveRefreshToken(refreshToken: String?) {
        // Passing a null token makes the SharedPreferences editor remove the key, so
        // getRefreshToken then returns null.
        preferences.edit()
            .putString(REFRESH_TOKEN, refreshToken)
            .apply()
    }

    override suspend fun getRefreshToken(): String? {
        return preferences.getString(REFRESH_TOKEN, null)
    }

    /** The stored refresh token of a session (a former trial one included) that may be resumed. */
    override suspend fun checkTrialUser(): String? = getRefreshToken()

    override suspend fun setSubtitlesEnabled(enabled: Boolean) {
        preferences.edit()
            .putBoolean(KEY_SUBTITLES_SETTING, enabled)
            .apply()
    }

    override suspend fun isSubtitlesEnabled(): Boolean {
        return preferences.getBoolean(KEY_SUBTITLES_SETTING, false)
    }

    override fun setBrazeUserId(brazeUserId: String?) {
        preferences.edit()
            .putString(BRAZE_USER_ID, brazeUserId)
            .apply()
    }

    override fun getBrazeUserId(): String? {
        return preferences.getString(BRAZE_USER_ID, null)
    }

    override fun isPlayerZoomedIn(): Boolean {
        return preferences.getBoolean(KEY_PLAYER_ZOOMED_IN, false)
    }

    override fun setLastOutageRetryClickTime(timeInMilliSeconds: Long) {
        preferences.edit().putLong(KEY_LAST_OUTAGE_RETRY_CLICK_TIME, timeInMilliSeconds).apply()
    }

    override fun getLastOutageRetryClickTime(): Long {
        // Returns 0 when no retry click was ever recorded.
        return preferences.getLong(KEY_LAST_OUTAGE_RETRY_CLICK_TIME, 0)
    }

    override fun getSubtitlesKey(): String? {
        return preferences.getString(KEY_SUBTITLES, null)
    }

    override fun setSubtitlesKey(lang: String?) {
        preferences.edit()
            .putString(KEY_SUBTITLES, lang)
            .apply()
    }

    override fun getLastActive(): Long {
        // With nothing recorded, the current time is returned, so an absent value reads as active
        // right now.
        return preferences.getLong(KEY_LAST_ACTIVE, System.currentTimeMillis())
    }

    override fun setLastPlayedChannelId(profileId: String?, channelId: String?) {
        preferences.edit()
            .putString(lastPlayedChannelKey(profileId), channelId)
            .apply()
    }

    override fun getLastPlayedChannelId(profileId: String?): String? {
        return preferences.getString(lastPlayedChannelKey(profileId), null)
    }

    override fun setSelectedSortOptionId(id: String) {
        preferences.edit()
            .putString(KEY_SELECTED_SORT_OPTION_ID, id)
            .apply()
    }

    override fun getSelectedSortOptionId(): String? {
        return preferences.getString(KEY_SELECTED_SORT_OPTION_ID, null)
    }

    override fun addRecentSearch(profileId: String?, searchTerm: String) {
        // The term is appended to the end of the stored list. An equal earlier term stays in
        // place, and no size limit is applied here.
        val existing = loadRecentSearchItems(profileId).toMutableList()
        existing.add(searchTerm)
        saveRecentSearchItems(profileId, existing)
    }

    override fun getRecentSearches(profileId: String?): List<RecentSearchItem> {
        val items = loadRecentSearchItems(profileId)
        return recentSearchMapper.toOptions(items)
    }

    override fun setWhatsNewShownIds(ids: List<String>) {
        // Stored as a set, so duplicate ids collapse. The order read back by getWhatsNewShownIds
        // need not match the order given.
        preferences.edit().putStringSet(KEY_WHATS_NEW_SHOWN, ids.toSet()).apply()
    }

    override fun getWhatsNewShownIds(): List<String> {
        // The returned set is copied into a list, and a missing key gives an empty list.
        return preferences.getStringSet(KEY_WHATS_NEW_SHOWN, null)?.toList() ?: emptyList()
    }

    override fun removeRecentSearch(profileId: String?, searchTerm: String) {
        // Reads through the mapper, removes only the first item whose searchTerm matches, then
        // maps back with toLabels and saves. The list is rewritten even when no item matches.
        val currentItems = getRecentSearches(profileId).toMutableList()
        val itemToRemove = currentItems.find { it.searchTerm == searchTerm }
        if (itemToRemove != null) currentItems.remove(itemToRemove)
        saveRecentSearchItems(profileId, recentSearchMapper.toLabels(currentItems))
    }

    override fun clearAllRecentSearches() {
        // The KTX edit block applies once after all removals. It drops the recent-search list of
        // every profile and the global one.
        preferences.edit {
            recentSearchKeys().forEach { remove(it) }
        }
    }

    override fun setEpgLogoCacheTimestamp(type: CacheDuration, timestamp: Long) {
        preferences.edit().putLong(epgLogoTimestampKey(type), timestamp).apply()
    }

    override fun getEpgLogoCacheTimestamp(type: CacheDuration): Long? {
        // -1 is the "not set" sentinel and maps to null. A timestamp actually stored as -1 also
        // reads as null.
        return preferences.getLong(epgLogoTimestampKey(type), -1).takeIf { it != -1L }
    }

    override fun getTvModeTooltipCounter(profileId: String?): Long {
        return preferences.getLong(tvModeTooltipCounterKey(profileId), 0L)
    }

    override fun setTvModeTooltipCounter(profileId: String?, count: Long) {
        preferences.edit().putLong(tvModeTooltipCounterKey(profileId), count).apply()
    }

    override fun setCurrentProfileId(profileId: String?) {
        preferences.edit().putString("current_profile_id", profileId).apply()
    }

    override fun setProfileSettings(profileId: String?, settings: String?) {
        // The key is "<profileId>_profile_settings", or just "profile_settings" when profileId is
        // null.
        preferences.edit().putString(joinKeyParts(profileId, "profile_settings"), settings).apply()
    }

    override fun setProfileSettingsTime(profileId: String?, time: Long) {
        preferences.edit().putLong(joinKeyParts(profileId, "profile_settings_time"), time).apply()
    }

    companion object {
        private const val KEY_PLAYER_ZOOMED_IN = "player_zoomed_in"
        private const val KEY_LAST_ACTIVE = "last_active"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val BRAZE_USER_ID = "braze_user_id"
        private const val KEY_LAST_OUTAGE_RETRY_CLICK_TIME = "last_outage_retry_click_time"
        private const val KEY_SUBTITLES = "subtitles_key"
        private const val KEY_SUBTITLES_SETTING = "subtitles_setting"
        private const val KEY_SELECTED_SORT_OPTION_ID = "selected_sort_option_id"
        private const val KEY_WHATS_NEW_SHOWN = "key_whats_new_shown"
        private const val KEY_EPG_LOGO_CACHE_TIMESTAMP = "epg_logo_cache_timestamp_ms"
        private const val KEY_IS_PREFS_MIGRATED = "key_is_prefs_migrated"
        private const val KEY_RECENT_SEARCH_ITEMS = "recent_search_items"

        /**
         * Null parts are dropped before joining. For example, ("p1", "switch_setting", "X") gives
         * "p1_switch_setting_X", and (null, "switch_setting", "X") gives "switch_setting_X".
         */
        private fun joinKeyParts(vararg components: String?): String {
            return components.filterNotNull().joinToString("_")
        }

        /**
         * Builds the legacy switch key, which lacks the "switch_setting" part. Only
         * migrateSettings uses it.
         */
        private fun userSettingKey(profileId: String?, key: ProfileSettingKey): String {
            val prefix = if (key.isProfileScoped) profileId else null
            return joinKeyParts(prefix, key.name)
        }

        /**
         * Builds the legacy tooltip key, which lacks the "tooltip_shown" part. Only
         * migrateSettings reads it.
         */
        private fun userTooltipKey(profileId: String?, request: ProfileSettingRequest): String {
            val prefix = if (request.isProfileScoped) profileId else null
            return joinKeyParts(prefix, request.name)
        }

        private fun epgLogoTimestampKey(type: CacheDuration): String {
            return joinKeyParts(KEY_EPG_LOGO_CACHE_TIMESTAMP, type.name)
        }

        private fun migrationKey(profileId: String?): String {
            return joinKeyParts(profileId, KEY_IS_PREFS_MIGRATED)
        }

        private fun switchSettingKey(profileId: String?, key: ProfileSettingKey): String {
            // The profile prefix is used only for profile-scoped keys, so other keys are shared
            // across profiles.
            val prefix = if (key.isProfileScoped) profileId else null
            return joinKeyParts(prefix, "switch_setting", key.name)
        }

        private fun tooltipShownKey(profileId: String?, request: ProfileSettingRequest): String {
            val prefix = if (request.isProfileScoped) profileId else null
            return joinKeyParts(prefix, "tooltip_shown", request.name)
        }

        private fun lastPlayedChannelKey(profileId: String?): String {
            return joinKeyParts(profileId, "last_played_channel_id")
        }

        private fun tvModeTooltipCounterKey(profileId: String?): String {
            return joinKeyParts(profileId, "tv_mode_tooltip_counter")
        }

        private fun recentSearchKey(profileId: String?): String {
            return joinKeyParts(profileId, KEY_RECENT_SEARCH_ITEMS)
        }
    }

    private fun recentSearchKeys(): List<String> {
        // This is a substring match over all stored keys. Every profile's recent-search key
        // contains KEY_RECENT_SEARCH_ITEMS, and so would any other key containing that text.
        return preferences.all.keys.filter { it.contains(KEY_RECENT_SEARCH_ITEMS) }
    }

    private fun loadRecentSearchItems(profileId: String?): List<String> {
        // A missing key yields "". Gson parses that to null, and the elvis below turns it into an
        // empty list.
        val json = preferences.getString(recentSearchKey(profileId), "")
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            Gson().fromJson<List<String>>(json, type)
        } catch (e: JsonSyntaxException) {
            Logger.error(e, "Failed to deserialize recent search items")
            null
        } ?: emptyList()
    }

    private fun saveRecentSearchItems(profileId: String?, items: List<String>) {
        preferences.edit().putString(
            recentSearchKey(profileId),
            Gson().toJson(items, List::class.java)
        ).apply()
    }

    // Moves values stored under the legacy keys over to the switch and tooltip keys.
    override suspend fun migrateSettings(profileId: String?) {
        // The migrated flag for this profile is written before any value is moved.
        preferences.edit().putBoolean(migrationKey(profileId), true).apply()

        // TV_MODE is skipped, so any value under its legacy key stays where it is.
        ProfileSettingKey.entries.forEach { key ->
            if (key == ProfileSettingKey.TV_MODE) return@forEach
            val prefKey = userSettingKey(profileId, key)
            // Each legacy value found is read, removed from the old key, then rewritten under the
            // switch key for the same profile scope.
            if (preferences.contains(prefKey)) {
                val value = preferences.getBoolean(prefKey, false)
                preferences.edit().remove(prefKey).apply()
                setSwitchSetting(profileId, key, value)
            }
        }

        ProfileSettingRequest.entries.forEach { type ->
            val prefKey = userTooltipKey(profileId, type)
            // Legacy tooltip keys are always removed once found. Only a true value is carried
            // over, since false is already the default of isTooltipShown.
            if (preferences.contains(prefKey)) {
                val value = preferences.getBoolean(prefKey, false)
                preferences.edit().remove(prefKey).apply()
                if (value) setTooltipShown(profileId, type)
            }
        }
    }

    override fun isPrefsMigrated(profileId: String?): Boolean {
        // The flag is per profile, and a null profileId checks the global "key_is_prefs_migrated"
        // key.
        return preferences.getBoolean(migrationKey(profileId), false)
    }
}
