/*
 * Carries the IMA callbacks and UI preferences as an immutable value. toString prints the
 * callbacks under the labels beforeInitialization and onAdsManagerAvailable. Equality and hashing
 * stay generated over all four properties.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdsManagerAvailableCallback
import com.bitmovin.player.api.advertising.BeforeInitializationCallback
import com.bitmovin.player.api.advertising.ima.ImaUiElement
import com.bitmovin.player.api.advertising.ima.ImaUiType

internal data class InternalImaConfig(
    val beforeInitializationCallback: BeforeInitializationCallback?,
    val adsManagerAvailableCallback: AdsManagerAvailableCallback?,
    val preferredUiElements: List<ImaUiElement>?,
    val preferredUiType: ImaUiType,
) {
    override fun toString() = "InternalImaConfig(beforeInitialization=$beforeInitializationCallback" +
        ", onAdsManagerAvailable=$adsManagerAvailableCallback" +
        ", preferredUiElements=$preferredUiElements" +
        ", preferredUiType=$preferredUiType)"
}
