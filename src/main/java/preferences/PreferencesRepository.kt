/*
 * Declares device-side storage for tokens, per-profile switches, tooltips, counters and recent
 * searches. Only the contract is given here. Suspend members must be called from a coroutine; the
 * others are plain calls. Per-profile members take a nullable profileId.
 */
package preferences

import app.content.CacheDuration
import app.search.model.ProfileSettingKey
import app.search.model.ProfileSettingRequest
import app.search.model.RecentSearchItem

/** Settings and small state kept on the device: tokens, per-profile switches and tooltips, recent searches. */
interface PreferencesRepository {
    fun updateLastActive()

    /**
     * Reading a switch suspends, unlike most getters here.
     */
    suspend fun getSwitchSetting(profileId: String?, key: ProfileSettingKey): Boolean

    suspend fun hasSwitchSetting(profileId: String?, key: ProfileSettingKey): Boolean

    suspend fun setSwitchSetting(profileId: String?, key: ProfileSettingKey, enabled: Boolean)

    suspend fun isTooltipShown(profileId: String?, request: ProfileSettingRequest): Boolean

    suspend fun setTooltipShown(profileId: String?, request: ProfileSettingRequest)

    /**
     * The refresh token may be saved as null, and getRefreshToken returns a nullable value.
     */
    suspend fun saveRefreshToken(refreshToken: String?)

    suspend fun getRefreshToken(): String?

    suspend fun checkTrialUser(): String?

    suspend fun setSubtitlesEnabled(enabled: Boolean)

    suspend fun isSubtitlesEnabled(): Boolean

    fun setBrazeUserId(brazeUserId: String?)

    fun getBrazeUserId(): String?

    fun isPlayerZoomedIn(): Boolean

    /**
     * Takes a time in milliseconds, which getLastOutageRetryClickTime returns as a plain Long.
     */
    fun setLastOutageRetryClickTime(timeInMilliSeconds: Long)

    fun getLastOutageRetryClickTime(): Long

    fun getSubtitlesKey(): String?

    fun setSubtitlesKey(lang: String?)

    fun getLastActive(): Long

    fun setLastPlayedChannelId(profileId: String?, channelId: String?)

    fun getLastPlayedChannelId(profileId: String?): String?

    fun setSelectedSortOptionId(id: String)

    fun getSelectedSortOptionId(): String?

    fun addRecentSearch(profileId: String?, searchTerm: String)

    /**
     * Recent searches are kept per profile. removeRecentSearch takes a profile too, but
     * clearAllRecentSearches takes none.
     */
    fun getRecentSearches(profileId: String?): List<RecentSearchItem>

    fun setWhatsNewShownIds(ids: List<String>)

    fun getWhatsNewShownIds(): List<String>

    fun removeRecentSearch(profileId: String?, searchTerm: String)

    fun clearAllRecentSearches()

    fun setEpgLogoCacheTimestamp(type: CacheDuration, timestamp: Long)

    /**
     * Returns null where no timestamp is stored for that cache duration.
     */
    fun getEpgLogoCacheTimestamp(type: CacheDuration): Long?

    fun getTvModeTooltipCounter(profileId: String?): Long

    fun setTvModeTooltipCounter(profileId: String?, count: Long)

    /**
     * Migration suspends, while isPrefsMigrated is a plain call, both keyed by profile.
     */
    suspend fun migrateSettings(profileId: String?)

    fun isPrefsMigrated(profileId: String?): Boolean

    fun setCurrentProfileId(profileId: String?)

    fun setProfileSettings(profileId: String?, settings: String?)

    fun setProfileSettingsTime(profileId: String?, time: Long)
}
