/**
 * Stand-in for the player SDK's IMA settings inside the advertising settings: the hook before IMA starts,
 * the hook when IMA's AdsManager is there, the preferred ad UI elements and the ad UI type. Unset hooks
 * and elements are null; the UI is IMA's own by default.
 */
package com.bitmovin.player.api.advertising.ima

import com.bitmovin.player.api.advertising.AdsManagerAvailableCallback
import com.bitmovin.player.api.advertising.BeforeInitializationCallback

data class ImaConfig(
    val beforeInitialization: BeforeInitializationCallback? = null,
    val onAdsManagerAvailable: AdsManagerAvailableCallback? = null,
    val preferredUiElements: List<ImaUiElement>? = null,
    val preferredUiType: ImaUiType = ImaUiType.Ima,
)
