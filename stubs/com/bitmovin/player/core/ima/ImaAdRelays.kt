/**
 * Stand-in for the player SDK's IMA relay interfaces, which the tree implements but does not hold:
 * `PayloadSelector` (one item's relayed IMA events: `request` the ad errors, `response` the ad events),
 * `AdEventRelayProvider` (one relay per ad item: `load` answers it, `play` attaches an AdsManager to it)
 * and `ImaAdsManagerProvider` (the AdsManager kept per scheduled ad item). Members are those the
 * implementations (DefaultImaAdEventRelay, ImaAdEventRelayProvider, DefaultImaAdsManagerProvider) override.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import kotlinx.coroutines.flow.SharedFlow

interface PayloadSelector {
    val request: SharedFlow<AdErrorEvent>
    val response: SharedFlow<AdEvent>
}

interface AdEventRelayProvider {
    fun play(adItem: AdItem, adsManager: AdsManager)
    fun load(adItem: AdItem): PayloadSelector
    fun dispose()
}

internal interface ImaAdsManagerProvider {
    fun setResponse(scheduledAdItem: ScheduledAdItem, adsManager: AdsManager)
    fun getResponse(scheduledAdItem: ScheduledAdItem): AdsManager?
    fun removeResponse(scheduledAdItem: ScheduledAdItem)
    fun dispose()
}
