/*
 * Hands out one DefaultImaAdEventRelay per AdItem, created on first use by either play or load,
 * with all relays sharing one main scope from the ScopeProvider. dispose releases every relay,
 * forgets them and cancels that shared scope.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.google.ads.interactivemedia.v3.api.AdsManager
import kotlinx.coroutines.cancel

/**
 * Provides relays for ad events.
 */
class ImaAdEventRelayProvider(scopeProvider: ScopeProvider) : AdEventRelayProvider {
    private val scope = scopeProvider.createMainScope()
    private val relaysByAdItem = mutableMapOf<AdItem, DefaultImaAdEventRelay>()

    @Synchronized
    private fun getOrCreateRelay(item: AdItem): DefaultImaAdEventRelay {
        // getOrPut makes load and play for the same item reach the same relay, so a manager
        // attached in play feeds the selector handed out earlier by load.
        return relaysByAdItem.getOrPut(item) {
            DefaultImaAdEventRelay(
                mainScope = scope
            )
        }
    }

    @Synchronized
    override fun play(adItem: AdItem, adsManager: AdsManager) {
        getOrCreateRelay(adItem).attachAdsManager(adsManager)
    }

    /**
     * Not annotated itself, but getOrCreateRelay is synchronized, so the map is still accessed
     * under the lock.
     */
    override fun load(adItem: AdItem): PayloadSelector {
        return getOrCreateRelay(adItem)
    }

    @Synchronized
    override fun dispose() {
        relaysByAdItem.forEach { (_, relay) -> relay.release() }
        relaysByAdItem.clear()
        // The scope is cancelled only after all relays are released, and it is never recreated, so
        // this provider cannot be reused after dispose.
        scope.cancel()
    }
}
