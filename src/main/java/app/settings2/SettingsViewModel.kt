/*
 * Builds the settings screen as a list of menu items and handles toggling, retrying, logging out
 * and showing consent and debug dialogs. loadSettingsItems assembles the list in a coroutine: an
 * outage row or profile row first, then playback actions, then grouped switch settings, then a
 * version row, and publishes it through items. Switch rows read their current values from
 * getSwitchSetting, and onSettingClicked writes through setSwitchSetting and then rebuilds the
 * list so the switches show the stored state. Outage retries are throttled by a stored click
 * timestamp, and a timed reload re-enables the retry button once the interval has passed.
 */
package app.settings2

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics4.AnalyticsEventTracker
import app.auth4.EnsureLoggedInUseCase
import app.auth4.LogOutUseCase
import app.config2.DefaultFlagLookup
import app.config2.FeatureFlagProvider
import app.config2.OffPlainFlagLookup
import app.config2.PlainFlagLookup
import app.di.repository.GetTimestampPreference
import app.di.repository.LastActiveSetter
import app.di.repository.SetChannelVisibility
import app.di.repository.UpdateChannelVisibility
import app.extensions2.createDebugInfoDialog
import app.extensions2.mirror
import app.menu.model.Action
import app.menu.model.HeaderMenuItem
import app.menu.model.MenuItem
import app.menu.model.OutageMenuItem
import app.menu.model.ProfileMenuItem
import app.menu.model.Setting
import app.menu.model.TextMenuItem
import app.menu.model.TitleMenuItem
import app.outage2.OutageModel
import app.profile3.CheckAuthenticated
import app.profile3.FetchProfile
import app.profiles2.ProfileItemMapper
import app.resources2.Drawables
import app.resources2.Strings
import app.res.DrawableIds
import app.res.StringIds2
import app.search.model.ProfileSettingKey
import app.version.AppVersion
import auth2.AuthCustomerGrant
import auth2.AuthProfile
import consent.onetrust.BannerManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.versioninfo.VersionDisplayMapper
import result.valueOrNull
import logging.Logger

/**
 * Holds no copy of settings values; every rebuild reads them again from the injected lookups and
 * feature flags, so the list reflects storage and flags as of the last load.
 */
class SettingsViewModel(
    private val appBuildConfig: AppVersion,
    private val getAuthState: EnsureLoggedInUseCase,
    private val profileModelMapper: ProfileItemMapper,
    private val versionDisplayMapper: VersionDisplayMapper,
    private val getSwitchSetting: SetChannelVisibility,
    private val setSwitchSetting: UpdateChannelVisibility,
    private val logOut: LogOutUseCase,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val showProfileOutage: CheckAuthenticated,
    private val getProfiles: FetchProfile,
    private val getLastOutageRetryClickTime: GetTimestampPreference,
    private val setLastOutageRetryClickTime: LastActiveSetter,
    private val getSurroundSoundFeatureFlag: OffPlainFlagLookup,
    private val getPlayerDebugInfoFeatureFlag: DefaultFlagLookup,
    private val getFeatureFlags: FeatureFlagProvider,
    private val oneTrustService: BannerManager,
    private val getOneTrustConsentFeatureFlag: PlainFlagLookup,
) : ViewModel() {

    /**
     * Written only by refreshProfiles after a successful profile fetch, and exposed to observers
     * through refreshEvents.
     */
    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * Element type is nullable, but loadSettingsItems always publishes a list built with
     * listOfNotNull.
     */
    private val itemsMutable = MutableLiveData<List<MenuItem?>>()
    val items : LiveData<List<MenuItem?>> = itemsMutable

    val refreshEvents : LiveData<Unit> = refreshTrigger.mirror()


    /**
     * Returns three fixed actions, plus a debug action when the flag allows it. The HD action's
     * last argument is true only when authenticated is false.
     */
    private suspend fun buildPlaybackSettings(authenticated : Boolean) : List<MenuItem> {
        val baseSettings = listOf(
            Action(
                SETTING_HD_STREAM,
                DrawableIds.t,
                StringIds2.j0,
                true,
                !authenticated
            ),
            Action(
                SETTING_HIDE_UNAVAILABLE,
                DrawableIds.u,
                StringIds2.b0,
                true,
                true
            ),
            Action(
                SETTING_MULTIMEDIA_TUNNELING,
                DrawableIds.x,
                StringIds2.A0,
                false,
                true
            )
        )

        // Shown only when the player debug info feature flag is enabled.
        val debugFlag = getPlayerDebugInfoFeatureFlag.resolve()
        val debugActions = if (debugFlag.isEnabled) {
            listOf(
                Action(
                    SETTING_PLAYER_DEBUG,
                    DrawableIds.E,
                    Strings.W,
                    false,
                    true
                )
            )
        } else {
            emptyList()
        }

        return baseSettings + debugActions
    }

    /**
     * Gives the outage row a reload callback only when retrying is currently allowed; a null
     * callback is passed through to OutageModel as onReloadClicked.
     */
    private fun createRetryAction(isAuthenticated: Boolean): (() -> Unit)? =
        when {
            isAuthenticated -> ({ -> refreshProfiles() })
            else -> null
        }

    /**
     * Yields null unless the auth state is an AuthProfile that has a profile, and
     * loadSettingsItems then drops that slot from the list.
     */
    private suspend fun loadProfileItem(): MenuItem? =
        (getAuthState.execute() as? AuthProfile)
            ?.profile
            ?.let { profile -> ProfileMenuItem(profileModelMapper.map(profile)) }

    private fun createVersionInfo(): TextMenuItem {
        return TextMenuItem(
            versionDisplayMapper.map(
                versionName = appBuildConfig.versionName,
                versionCode = appBuildConfig.versionCode
            )
        )
    }

    /**
     * Builds the list in a fixed order: playback header and switches, optional surround block,
     * channel and TV mode block, and optional privacy block. Each switch value is read when the
     * list is built, so a later change appears only after another load.
     */
    private suspend fun buildSettingsItems(isAuthenticated : Boolean): List<MenuItem> {
        // Base settings shown to all users.
        val baseSettings = listOf(
            HeaderMenuItem(StringIds2.s0),
            Setting(
                SETTING_HD_STREAM,
                DrawableIds.E,
                StringIds2.n0,
                getSwitchSetting.setVisibility(ProfileSettingKey.HD),
                true
            ),
            Setting(
                SETTING_MULTIMEDIA_TUNNELING,
                DrawableIds.E,
                StringIds2.m0,
                getSwitchSetting.setVisibility(ProfileSettingKey.MULTIMEDIA_TUNNELING),
                true
            )
        )

        // Optional surround sound settings (requires the surround sound feature flag).
        val surroundFlag = getSurroundSoundFeatureFlag.resolve()
        // Returns an empty list when the flag is off, so the header, switch and title for surround
        // sound are all left out together.
        val surroundSettings = if (surroundFlag.isEnabled) {
            listOf(
                HeaderMenuItem(StringIds2.v0),
                Setting(
                    SETTING_SURROUND_SOUND,
                    DrawableIds.F,
                    StringIds2.y0,
                    getSwitchSetting.setVisibility(ProfileSettingKey.SURROUND_SOUND),
                    true
                ),
                TitleMenuItem(StringIds2.x0)
            )
        } else {
            emptyList()
        }

        // Channel visibility and TV mode settings.
        val channelSettings = listOf(
            HeaderMenuItem(StringIds2.l0),
            Setting(
                SETTING_HIDE_UNAVAILABLE,
                DrawableIds.v,
                StringIds2.z0,
                getSwitchSetting.setVisibility(ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT),
                true
            ),
            HeaderMenuItem(StringIds2.w0),
            Setting(
                SETTING_TV_MODE,
                DrawableIds.G,
                StringIds2.q0,
                getSwitchSetting.setVisibility(ProfileSettingKey.TV_MODE),
                !isAuthenticated
            ),
            TitleMenuItem(StringIds2.r0)
        )

        // Optional OneTrust privacy entry (requires the OneTrust consent feature flag).
        val oneTrustFlag = getOneTrustConsentFeatureFlag.resolve()
        // The privacy row is an Action, not a Setting, so it is not one of the rows whose toggles
        // are saved through onSettingClicked.
        val privacySettings = if (oneTrustFlag.isEnabled) {
            listOf(
                HeaderMenuItem(StringIds2.u0),
                Action(
                    SETTING_ACCEPT_PRIVACY,
                    Drawables.n,
                    StringIds2.t0,
                    true,
                    true
                )
            )
        } else {
            emptyList()
        }

        return baseSettings + surroundSettings + channelSettings + privacySettings
    }

    /**
     * Decides whether the retry button is active from the last stored retry click. For example, a
     * click stored at T and a build at T+30000 give nextRetryAt T+120000 and remainingMs 90000, so
     * retry is off and a reload is scheduled 90000 ms later, when remainingMs will be zero or
     * less.
     */
    private fun buildOutageState() : OutageMenuItem {
        val currentTime = System.currentTimeMillis()
        val nextRetryAt = getLastOutageRetryClickTime.getTimestamp() + OUTAGE_RETRY_INTERVAL_MS
        val remainingMs = nextRetryAt - currentTime
        val canRetry = remainingMs <= 0

        // Scheduling only while the wait is still running keeps rebuilds from queuing more reloads
        // once retry is already allowed.
        if(remainingMs > 0) {
            scheduleOutageRetry(remainingMs)
        }

        return createOutageItem(canRetry)
    }

    private fun createOutageItem(canRetry: Boolean): OutageMenuItem {
        return OutageMenuItem(createOutageContent(canRetry))
    }

    private fun createOutageContent(canRetry: Boolean): OutageModel {
        return OutageModel(
            onReloadClicked = createRetryAction(canRetry)
        )
    }

    /**
     * Runs in viewModelScope, so a pending reload is cancelled if the ViewModel is cleared before
     * the delay ends.
     */
    private fun scheduleOutageRetry(delayMs: Long) {
        viewModelScope.launch {
            delay(delayMs)
            loadSettingsItems()
        }
    }

    /**
     * Runs when the outage row's reload callback is invoked. The click time is saved before the
     * outcome is checked, so both a failed and a successful fetch start a new 120-second wait.
     */
    private fun refreshProfiles() {
        viewModelScope.launch {
            val outcome = getProfiles.fetchProfile().valueOrNull()
            recordRetryClick()
            when {
                // A null value after valueOrNull means the fetch gave no profile, so the list is
                // rebuilt, which shows the outage row again with retry disabled and a new timed
                // reload.
                outcome == null -> loadSettingsItems()
                else -> {
                    // On success, emits a refresh signal through refreshTrigger instead of
                    // rebuilding the list here, then sets it back to null.
                    refreshTrigger.value = Unit
                    refreshTrigger.value = null
                }
            }
        }
    }

    private fun recordRetryClick() {
        setLastOutageRetryClickTime.setLastActive(System.currentTimeMillis())
    }

    /**
     * Each call launches its own coroutine and writes itemsMutable when it finishes, so the last
     * load to finish decides what is shown.
     */
    fun loadSettingsItems() {
        viewModelScope.launch {
            val isAuthenticated = showProfileOutage.isAuthenticated()
            // The first slot is the outage row when isAuthenticated() returns true and the profile
            // row otherwise. The spread operators flatten the two built lists into this single
            // vararg call.
            val items = listOfNotNull(
                when {
                    isAuthenticated -> buildOutageState()
                    else -> loadProfileItem()
                },
                *buildPlaybackSettings(isAuthenticated).toTypedArray(),
                *buildSettingsItems(isAuthenticated).toTypedArray(),
                createVersionInfo()
            )

            // Set on the main dispatcher that viewModelScope uses by default, so the value is
            // assigned directly rather than posted.
            itemsMutable.value = items
        }
    }

    /**
     * Expects one of the ids in the companion object; any id that toSettingType does not map is
     * logged and ignored without saving or reloading.
     */
    fun onSettingClicked(id: String, enabled: Boolean) {
        viewModelScope.launch {
            val type = toSettingType(id)

            if(type == null) {
                Logger.log("Ignoring unknown setting click $id")
                return@launch
            }

            // Saves the new value before the analytics event and the reload, so the rebuilt list
            // reads the updated switch state.
            setSwitchSetting.update(type, enabled)

            val event = toAnalyticsEvent(id, enabled)
            if(event != null) {
                logAnalyticsEvent.track(event)
            } else {
                Logger.log("Analytics event not found for setting click $id")
            }

            // Rebuilds the whole list, not just the clicked row, so visibility that depends on
            // flags or auth is refreshed too.
            loadSettingsItems()
        }
    }

    /**
     * Only starts the log-out call; nothing here reloads the list or reports when it ends.
     */
    fun performLogOut() {
        viewModelScope.launch {
            logOut.logOut()
        }
    }


    /**
     * Maps click ids to stored setting keys; unknown ids return null and stop onSettingClicked
     * before anything is saved.
     */
    private fun toSettingType(settingId: String): ProfileSettingKey? = when(settingId) {
        SETTING_HD_STREAM -> ProfileSettingKey.HD
        SETTING_HIDE_UNAVAILABLE -> ProfileSettingKey.HIDE_NOT_AVAILABLE_CONTENT
        SETTING_MULTIMEDIA_TUNNELING -> ProfileSettingKey.MULTIMEDIA_TUNNELING
        SETTING_TV_MODE -> ProfileSettingKey.TV_MODE
        SETTING_SURROUND_SOUND -> ProfileSettingKey.SURROUND_SOUND
        else -> null
    }

    /**
     * Chooses the On or Off event for each mapped id from the enabled value; an id with no case
     * gives null, which onSettingClicked only logs.
     */
    private fun toAnalyticsEvent(settingId: String, enabled: Boolean): AnalyticsEvent? = when(settingId) {
        SETTING_HD_STREAM -> if (enabled) AnalyticsEvent.HdStreamsSettingOn else AnalyticsEvent.HdStreamsSettingOff
        SETTING_HIDE_UNAVAILABLE -> if (enabled) AnalyticsEvent.HideChannelsUnavailableSettingOn else AnalyticsEvent.HideChannelsUnavailableSettingOff
        SETTING_MULTIMEDIA_TUNNELING -> if (enabled) AnalyticsEvent.MultimediaTunnelingSettingOn else AnalyticsEvent.MultimediaTunnelingSettingOff
        SETTING_SURROUND_SOUND -> if(enabled) AnalyticsEvent.SurroundSoundSettingOn else AnalyticsEvent.SurroundSoundSettingOff
        SETTING_TV_MODE -> if (enabled) AnalyticsEvent.TvModeSettingOn else AnalyticsEvent.TvModeSettingOff
        else -> null
    }

    /**
     * Does nothing when no activity is passed in; otherwise asks oneTrustService to open its
     * preference centre in that activity.
     */
    fun showConsentDialog( fragmentManager : FragmentActivity? ) {
        viewModelScope.launch {
            if (fragmentManager != null) {
                oneTrustService.showPreferenceCenter( fragmentManager )
            }
        }
    }

    /**
     * Builds the dialog from a Context, so the caller has to pass one that can show a dialog, such
     * as an Activity.
     */
    fun showContextDialog(context: Context) {
        viewModelScope.launch {
            val builder = AlertDialog.Builder(context)
            // Is null when the auth state is not an AuthCustomerGrant, and is passed to
            // createDebugInfoDialog as null in that case.
            val createUser = (getAuthState.execute() as? AuthCustomerGrant)?.customer

            val flags = getFeatureFlags.getFlags()
            val dialog = createDebugInfoDialog(builder, createUser,flags)

            dialog.show()
        }
    }

    /**
     * The id strings are what onSettingClicked receives from the list rows and what toSettingType
     * and toAnalyticsEvent map.
     */
    companion object {
        const val SETTING_HD_STREAM = "0"
        const val SETTING_HIDE_UNAVAILABLE = "1"
        const val SETTING_MULTIMEDIA_TUNNELING = "2"
        const val SETTING_TV_MODE = "3"
        const val SETTING_SURROUND_SOUND = "4"
        const val SETTING_ACCEPT_PRIVACY = "4"

        /**
         * Wait between outage retry clicks: 120000 ms, which is two minutes.
         */
        private const val OUTAGE_RETRY_INTERVAL_MS = 120_000L

        const val SETTING_PLAYER_DEBUG = "3"
    }
}
