/*
 * Runs app launch. startup fetches the current time and app config in a viewModelScope coroutine.
 * Unless the screen is restored or resumed, it then tries to start TV mode live playback, and
 * otherwise falls back to an inactivity check that can route to the dashboard. Navigation outcomes
 * go out on navigateEvents, and maintenance notices go out on maintenanceMessage. The maintenance
 * fetch is started at most once per instance through the maintenanceObserved flag.
 */
package ui.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsEventTracker
import app.config2.AppConfigFetcher
import app.config2.AppConfigUseCase
import app.config2.CurrentTimeFetcher
import app.di.repository.EpgRefresher
import app.di.repository.PreferencesClearer
import app.di.repository.SecondsSinceLastActive
import app.errors2.TileMapper
import app.extensions2.mirror
import logging.Logger
import app.maintenance.MaintenanceStatusUseCase
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import result.Result
import result.onFailure
import result.onSuccess
import app.screen.ScreenRoute
import app.session.SessionState
import app.settings.AppSettings
import app.ui.toPlayConfig
import kotlinx.coroutines.launch
import maintenance.MaintenanceStatus

class StartViewModel(
    private val getCurrentTime: CurrentTimeFetcher,
    private val getAppConfig: AppConfigUseCase,
    private val clearAppConfigCache: AppConfigFetcher,
    private val setLastActive: PreferencesClearer,
    private val getInactiveSeconds: SecondsSinceLastActive,
    private val getMaintenanceStatus: MaintenanceStatusUseCase,
    private val getTvModeEpgLocation: EpgRefresher,
    private val dateTimeProvider: AppSettings,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val analyticsMapper: TileMapper
) : ViewModel() {

    /**
     * Set by the first observeMaintenanceStatus call and never reset, so repeated startup calls
     * launch only one maintenance fetch.
     */
    private var maintenanceObserved = false
    private val mutableMaintenanceMessage = MutableLiveData<String?>()
    val maintenanceMessage: LiveData<String?> = mutableMaintenanceMessage


    private val mutableNavigateEvents = MutableLiveData<NavigationCommand?>()
    val navigateEvents: LiveData<NavigationCommand?> = mutableNavigateEvents.mirror()

    private val mutableHeadersShown = MutableLiveData<Boolean>()
    /** Whether the dashboard's side menu (its leanback headers) is expanded. */
    val headersShown: LiveData<Boolean> = mutableHeadersShown

    fun setHeadersShown(shown: Boolean) {
        mutableHeadersShown.value = shown
    }

    /**
     * Emits a dashboard navigation and returns true only when the gap exceeds 21600 seconds (6 ×
     * 3600). For example, 21600 returns false and 21601 navigates. startup ignores the returned
     * value.
     */
    private fun checkInactivity(): Boolean {
        val secondsInactive: Long = getInactiveSeconds.getSecondsSinceLastActive()
        // More than six hours inactive
        if (secondsInactive > 21600L) {
            mutableNavigateEvents.value =
                NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD)
            return true
        }
        return false
    }

    private fun observeMaintenanceStatus() {
        if (maintenanceObserved) return
        // The flag is set before launching, so a second call returns early even while the first
        // fetch is still pending.
        maintenanceObserved = true
        viewModelScope.launch {
            getMaintenanceStatus.getMaintenanceStatus().onSuccess { status ->
                onMaintenanceStatusSuccess(status)
            }.onFailure {
                // A failure is only logged, and no maintenance message is emitted.
                Logger.log(it)
            }

        }
    }

    /**
     * Starts playback of the TV mode live channel. Returns true when playback was launched so
     * the normal inactivity-based navigation is skipped; false lets the caller fall back to the
     * standard flow.
     */
    private suspend fun resolveTvModeChannel(): Boolean {
        // A successful refresh carrying a null programme also counts as no channel, so startup
        // goes on to the inactivity check.
        val programme = when (val result = getTvModeEpgLocation.refreshIfDue(
            skipIfRecent = true,
        )) {
            is Result.Failure -> {
                Logger.error(result.exception, "Failed to start tv mode live channel")
                return false
            }

            is Result.Success -> result.value ?: return false
        }
        val dateTime = dateTimeProvider.saveSettings()
        val config =
            programme.toPlayConfig(dateTime) ?: return false
        // Analytics are recorded only once a playable config exists, right before the player
        // navigation goes out.
        logAnalyticsEvent.track(
            analyticsMapper.createTitledTile(
                title = programme.title,
                subtitle = programme.subtitle,
                contentId = programme.contentId,
                id = programme.id,
                genres = programme.genres,
                screenRoute = ScreenRoute.TvMode,
            )
        )
        mutableNavigateEvents.value = NavigationCommand.NavigatePlayerFragment(
            config
        )
        return true
    }

    private fun onMaintenanceStatusSuccess(status: MaintenanceStatus) {
        // A message is emitted only when maintenance mode is on and the text is non-empty;
        // otherwise the previous value stays.
        if (status.isInMaintenanceMode && status.maintenanceMessage.isNotEmpty()) {
            mutableMaintenanceMessage.value = status.maintenanceMessage
        }
    }

    fun clearCacheAndMarkActive() {
        viewModelScope.launch {
            // Runs in sequence inside the coroutine, so clearPreferences is called only after
            // fetch returns.
            clearAppConfigCache.fetch()
            setLastActive.clearPreferences()
        }
    }

    fun startup(fromSavedState: Boolean, fromBackground: Boolean) {
        viewModelScope.launch {
            // A failed time fetch is logged and startup carries on; the config fetch runs
            // regardless, and its result is not used here.
            getCurrentTime.fetch().onFailure { throwable ->
                Logger.error(throwable, "failed to get current time")
            }
            getAppConfig.fetch()

            // Restored or resumed starts skip all automatic navigation, though the maintenance
            // observation below still runs.
            if (fromSavedState || fromBackground) return@launch

            val startedOnTvChannel = resolveTvModeChannel()
            if (!startedOnTvChannel) {
                checkInactivity()
            }
        }

        // Called outside the coroutine, so it starts right away without waiting for the time or
        // config fetch.
        observeMaintenanceStatus()
    }

    fun markActive() {
        // Uses the device clock directly rather than the time fetched in startup.
        SessionState.resetLastSyncTime(System.currentTimeMillis())
    }

    companion object
}
