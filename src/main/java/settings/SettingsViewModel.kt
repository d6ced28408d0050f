/*
 * Keeps a settings display in a state flow. It is loaded once when the view model is created and
 * again after each switch change, each time reading both stored switches for the profile selected
 * at that moment, together with whether the OneTrust feature is active. The preference centre is
 * opened on request inside the view model's scope.
 */
package settings

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.OneTrustConsentFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.ui.profile.settings.model.SettingsDisplay
import preferences.PreferencesRepository
import preferences.SettingType

/**
 * Settings of the mobile program: the Chromecast HD and hide-unavailable-content switches, stored
 * for the selected profile, and the privacy (OneTrust) preference centre when its feature is on.
 */
class SettingsViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val selectedProfileId: suspend () -> String?,
    private val oneTrustFeature: suspend () -> OneTrustConsentFeature,
    private val showPreferenceCenter: suspend (FragmentActivity) -> Unit,
) : ViewModel() {

    /**
     * Null until the first load, and settings() filters that out, so collectors wait for real
     * values.
     */
    private val display = MutableStateFlow<SettingsDisplay?>(null)

    init {
        viewModelScope.launch { load() }
    }

    fun settings(): Flow<SettingsDisplay> = display.filterNotNull()

    fun updateSetting(type: SettingType, enabled: Boolean) {
        viewModelScope.launch {
            // The value is stored for the profile selected at that moment, which may be null.
            // Reloading afterwards makes the switches show what was stored.
            preferencesRepository.setSwitchSetting(selectedProfileId(), type, enabled)
            load()
        }
    }

    fun openOneTrust(activity: FragmentActivity) {
        viewModelScope.launch { showPreferenceCenter(activity) }
    }

    private suspend fun load() {
        // The profile id is read once, so both switches come from the same profile.
        val profileId = selectedProfileId()
        display.value = SettingsDisplay(
            isChromecastHdEnabled = preferencesRepository.getSwitchSetting(profileId, SettingType.CHROMECAST_HD),
            isHideNotAvailableContentEnabled = preferencesRepository.getSwitchSetting(profileId, SettingType.HIDE_NOT_AVAILABLE_CONTENT),
            isOneTrustEnabled = oneTrustFeature().isActive,
        )
    }
}
