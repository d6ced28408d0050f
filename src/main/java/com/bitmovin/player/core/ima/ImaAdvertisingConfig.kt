/*
 * Builds InternalImaConfig from AdvertisingConfig. For each value, the nested ima setting wins
 * when it differs from a freshly constructed ImaConfig default; otherwise the top-level field is
 * used. preferredUiType has no top-level counterpart and always comes from ima.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.advertising.ima.ImaConfig

internal fun toImaConfig(advertisingConfig: AdvertisingConfig): InternalImaConfig {
    val defaultImaConfig = ImaConfig()
    val ima = advertisingConfig.ima
    return InternalImaConfig(
        beforeInitializationCallback = if (ima.beforeInitialization != defaultImaConfig.beforeInitialization) {
            ima.beforeInitialization
        } else {
            advertisingConfig.beforeInitializationCallback
        },
        adsManagerAvailableCallback = if (ima.onAdsManagerAvailable != defaultImaConfig.onAdsManagerAvailable) {
            ima.onAdsManagerAvailable
        } else {
            advertisingConfig.adsManagerAvailableCallback
        },
        preferredUiElements = if (ima.preferredUiElements != defaultImaConfig.preferredUiElements) {
            ima.preferredUiElements
        } else {
            advertisingConfig.imaUiElements
        },
        preferredUiType = ima.preferredUiType,
    )
}
