package app.startup

import app.analytics4.TvModeTracker
import app.config2.FeatureFlagProvider
import app.config2.GetUserInit
import app.di.repository.StaleProfileCleaner
import logging.Logger
import result.Result
import result.fold
import auth2.AuthCustomerGrant

/**
 * Variant of [StartupUseCase] that accepts [AuthCustomerGrant] and migrates stored preferences
 * instead of clearing caches.
 */
class MigratingStartupUseCase(
    private val getUserInit: GetUserInit,
    private val setUserProperties: TvModeTracker,
    private val getFeatureFlags: FeatureFlagProvider,
    private val migratePrefs: StaleProfileCleaner,
) {

    /**
     * Performs startup initialization tasks.
     *
     * @param authCustomerGrant The authenticated customer grant
     * @return always a successful result; a failed user init is only logged
     */
    suspend fun execute(authCustomerGrant: AuthCustomerGrant): Result<Unit> {
        // A failure here is only logged; the remaining steps still run and success is returned.
        getUserInit.fetch(true).fold(
            success = {},
            failure = { Logger.error(it, "get user init failed") },
        )

        // Flags are read after the user init call completes, whether it succeeded or failed.
        val flags = getFeatureFlags.getFlags(false)
        setUserProperties.reportTvModeState(false, authCustomerGrant.customer, flags)

        // Unlike StartupUseCase, the placement cache and recent searches are not cleared here.
        migratePrefs.clearStaleProfile()
        return Result.success(Unit)
    }
}
