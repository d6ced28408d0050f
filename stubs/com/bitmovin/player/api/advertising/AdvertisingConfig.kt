/** Stand-in for the player SDK's advertising settings: the ad schedule, the app's IMA hooks, its IMA settings and preferred IMA UI elements. */
package com.bitmovin.player.api.advertising

import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

data class AdvertisingConfig(
    val schedule: List<AdItem> = emptyList(),
    val adsManagerAvailableCallback: AdsManagerAvailableCallback? = null,
    val shouldPlayAdBreakCallback: ShouldPlayAdBreakCallback? = null,
    val beforeInitializationCallback: BeforeInitializationCallback? = null,
    val ima: com.bitmovin.player.api.advertising.ima.ImaConfig = com.bitmovin.player.api.advertising.ima.ImaConfig(),
    val imaUiElements: List<com.bitmovin.player.api.advertising.ima.ImaUiElement>? = null,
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
