/*
 * Ends the signed-in session by clearing the cached grant, the stored refresh token, the current
 * profile id and that profile's settings, then the user, profile, recent-search, EPG-location and
 * placement caches. Once everything is cleared, the registered log-out listener is notified. The
 * profile id is read first because the current profile id is cleared a few lines later and the
 * profile settings are cleared per profile id.
 */
package app.auth4

import app.analytics4.TvModeTracker
import app.auth3.AuthCache
import app.di.repository.ClearPreferences
import app.epg.EpgLocationsByChannelCacheRepository
import app.logout2.LogoutUseCase
import preferences.PreferencesRepository
import session.LogOutListener
import app.profile3.ClearProfile
import app.profile3.RefreshProfile
import app.repository.CacheClearer
import result.getOrNull
import app.session.SessionResetter
import placement5.PlacementRepositoryCleaner

class LogOutUseCase(
    private val getProfileId: GetProfileIdUseCase,
    private val authCache: AuthCache,
    private val preferencesRepository: PreferencesRepository,
    private val authClearCacheRepository: CacheClearer,
    private val clearBrazeUser: LogoutUseCase,
    private val logOutListener: LogOutListener,
    private val setEpgChannelsDirty: SessionResetter,
    private val clearProfilesCache: ClearProfile,
    private val clearSelectedProfileCache: RefreshProfile,
    private val setUserProperties: TvModeTracker,
    private val clearRecentSearch: ClearPreferences,
    private val epgLocationsByChannelCacheRepository: EpgLocationsByChannelCacheRepository,
    private val clearPlacementCache: PlacementRepositoryCleaner
) {
    /**
     * Resets session and profile data.
     * @param error optional error, passed on to the log out listener
     */
    suspend fun logOut(error: Throwable? = null) {
        // If the lookup fails, getOrNull yields null and that null is passed to the two
        // per-profile settings calls below.
        val profileId = getProfileId.execute().getOrNull()
        authCache.setAuthCustomerGrant(null)
        preferencesRepository.saveRefreshToken(null)
        preferencesRepository.setCurrentProfileId(null)
        preferencesRepository.setProfileSettings(profileId, null)
        // The settings time is reset to 0L rather than null, in addition to clearing the settings.
        preferencesRepository.setProfileSettingsTime(profileId, 0L)
        authClearCacheRepository.clearUserCache()
        clearBrazeUser.execute()
        setEpgChannelsDirty.resetSessionId()
        clearProfilesCache.execute()
        clearSelectedProfileCache.execute()
        setUserProperties.reportTvModeState(false)
        clearRecentSearch.clearPreferences()
        epgLocationsByChannelCacheRepository.clear()
        clearPlacementCache.clear()
        // Called last so the listener sees fully cleared state; it receives the given error, or
        // null for a plain log-out, and nothing is invoked when no listener is set.
        logOutListener.getListener()?.invoke(error)
    }
}
