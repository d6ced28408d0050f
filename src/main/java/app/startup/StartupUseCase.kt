package app.startup

import app.analytics4.TvModeTracker
import app.config2.FeatureFlagProvider
import app.config2.GetUserInit
import app.di.repository.ClearPreferences
import logging.Logger
import result.Result
import result.fold
import auth2.AuthProfile
import placement5.PlacementRepositoryCleaner

/**
 * Use case for performing startup initialization.
 *
 * Handles user initialization, feature flag updates, user property tracking,
 * placement cache clearing and, when the profile changed, recent search clearing.
 */
class StartupUseCase(
    private val getUserInit: GetUserInit,
    private val getFeatureFlags: FeatureFlagProvider,
    private val clearPlacementCache: PlacementRepositoryCleaner,
    private val clearRecentSearch: ClearPreferences,
    private val setUserProperties: TvModeTracker,
) {

    /**
     * Performs startup initialization tasks.
     *
     * @param authProfile The authenticated profile
     * @param previousProfileId Profile id to compare against; recent searches are cleared when it differs
     * @return always a successful result; a failed user init is only logged
     */
    suspend fun execute(authProfile: AuthProfile, previousProfileId: String?): Result<Unit> {
        // A failed user init is only logged, so flags, tracking and cache clearing still run.
        getUserInit.fetch(true).fold(
            success = {},
            failure = { Logger.error(it, "get user init failed") },
        )

        val flags = getFeatureFlags.getFlags(false)
        setUserProperties.reportTvModeState(false, authProfile.customer, flags)
        // The placement cache is cleared on every startup, whether or not the profile changed.
        clearPlacementCache.clear()
        // A null previousProfileId differs from any non-null profile id, so recent searches are
        // then cleared.
        if (authProfile.profile.id != previousProfileId) clearRecentSearch.clearPreferences()
        return Result.success(Unit)
    }
}
