/*
 * Keeps one IMA AdsManager per scheduled ad item, with every access synchronized on this instance
 * so callers on different threads see a consistent map; removing an entry or disposing the
 * provider destroys the managers it held.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.google.ads.interactivemedia.v3.api.AdsManager

internal class DefaultImaAdsManagerProvider : ImaAdsManagerProvider {
    private val adsManagersByItem = mutableMapOf<ScheduledAdItem, AdsManager>()

    @Synchronized
    override fun setResponse(scheduledAdItem: ScheduledAdItem, adsManager: AdsManager) {
        adsManagersByItem[scheduledAdItem] = adsManager
    }

    @Synchronized
    override fun getResponse(scheduledAdItem: ScheduledAdItem): AdsManager? {
        return adsManagersByItem[scheduledAdItem]
    }

    @Synchronized
    override fun removeResponse(scheduledAdItem: ScheduledAdItem) {
        // A missing key makes this a no-op; an existing manager is destroyed as it leaves the map,
        // so callers must not keep using it.
        adsManagersByItem.remove(scheduledAdItem)?.destroy()
    }

    @Synchronized
    override fun dispose() {
        // Every manager is destroyed before the map is cleared, so none is dropped while still
        // live.
        adsManagersByItem.forEach { (_, adsManager) -> adsManager.destroy() }
        adsManagersByItem.clear()
    }
}
