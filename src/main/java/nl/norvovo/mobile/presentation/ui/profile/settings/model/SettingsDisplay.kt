package nl.norvovo.mobile.presentation.ui.profile.settings.model

/** What the mobile settings screen shows: its two switches and whether the privacy entry is offered. */
data class SettingsDisplay(
    val isChromecastHdEnabled: Boolean,
    val isHideNotAvailableContentEnabled: Boolean,
    val isOneTrustEnabled: Boolean,
)
