/** Stand-in for the player SDK's advertising settings: the ad schedule and the app's IMA hooks. */
package com.bitmovin.player.api.advertising

import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

data class AdvertisingConfig(
    val schedule: List<AdItem> = emptyList(),
    val adsManagerAvailableCallback: AdsManagerAvailableCallback? = null,
    val shouldPlayAdBreakCallback: ShouldPlayAdBreakCallback? = null,
    val beforeInitializationCallback: BeforeInitializationCallback? = null,
)

fun interface AdsManagerAvailableCallback {
    fun onAdsManagerAvailable(adsManager: AdsManager)
}

fun interface ShouldPlayAdBreakCallback {
    fun shouldPlayAdBreak(adBreak: AdBreak): Boolean
}

fun interface BeforeInitializationCallback {
    fun beforeInitialization(settings: ImaSdkSettings)
}
