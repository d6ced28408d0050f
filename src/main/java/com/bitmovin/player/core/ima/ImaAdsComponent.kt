/*
 * Wires the IMA integration into the player's ad pipeline. For each AdItem it builds a
 * ScheduledAdItem, passes it to the break handler, and ties its AdsManager's lifetime to the
 * item's DESTROYED status. For each VideoAdPlayer it builds either a playing stack (event tracker,
 * ImaAdPlayer and bridge) or an ads container through ImaAdsFactory. The relay provider and
 * ads-manager provider are shared by every player and container created here, so dispose tears
 * down state for all of them at once.
 */
package com.bitmovin.player.core.ima

import android.content.Context
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a.VideoAdPlayer
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.advertising.AdContainerHolder
import com.bitmovin.player.core.advertising.AdImplementation
import com.bitmovin.player.core.advertising.AdLoadState
import com.bitmovin.player.core.advertising.InternalAdConfig
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.bitmovin.player.core.factory.PlaybackService
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.time.TimeService

/**
 * A class that provides the IMA integration.
 */
internal class ImaAdsComponent(
    private val imaDependencyCreator: ImaAdsFactory,
    private val scopeProvider: ScopeProvider,
    private val context: Context,
    private val store: PlayerStore,
    private val eventEmitter: DefaultEventEmitter,
    private val playerConfig: PlayerConfig,
    private val adConfig: InternalAdConfig,
    private val timeService: TimeService,
    private val playbackService: PlaybackService,
    private val adViewGroupHolder: AdContainerHolder,
    private val imaAdEventRelayProvider: AdEventRelayProvider,
    private val imaAdBreakTranslator: AdBreakHandler,
    private val imaAdsManagerProvider: ImaAdsManagerProvider,
    private val imaMainContentObserver: ImaMainContentObserver,
) : AdManager {
    override fun getAdBreak(adItem: AdItem): ScheduledAdItem {
        return ScheduledAdItem(
            adItem = adItem,
            adImplementation = AdImplementation.Ima,
        ).also {
            // The break handler receives the item before the status listener is attached, so
            // statuses reported during handleAdBreak reach no listener registered here.
            imaAdBreakTranslator.handleAdBreak(it)

            // Only DESTROYED acts: removeResponse drops the stored AdsManager and destroys it, and
            // every other status is ignored.
            it.addStatusListener { item, status ->
                if (status == AdLoadState.DESTROYED) {
                    imaAdsManagerProvider.removeResponse(item)
                }
            }
        }
    }

    override fun getAdPlayer(videoAdPlayer: VideoAdPlayer): ImaAdPlayer {
        // One tracker is shared by the player and the bridge, so events from both sides land in
        // the same tracker.
        val adEventTracker = imaDependencyCreator.createAdEventTracker(
            eventEmitter = eventEmitter,
            timeService = timeService,
        )
        // The relay provider is passed as imaAdEventRelay, giving the player access to the same
        // per-AdItem relays that the ads container loads.
        val imaAdPlayer = imaDependencyCreator.createImaAdPlayer(
            videoAdPlayer = videoAdPlayer,
            playerStore = store,
            scopeProvider = scopeProvider,
            eventEmitter = eventEmitter,
            playerConfig = playerConfig,
            adConfig = adConfig,
            timeService = timeService,
            playbackService = playbackService,
            adEventTracker = adEventTracker,
            imaAdEventRelay = imaAdEventRelayProvider,
            imaAdsManagerProvider = imaAdsManagerProvider,
        )

        val adPlayerBridge = imaDependencyCreator.createAdBridge(
            adPlayer = imaAdPlayer,
            videoAdPlayer = videoAdPlayer,
            imaAdEventTracker = adEventTracker,
        )

        // The bridge is scheduled on the ad player and also registered as a listener on
        // videoAdPlayer, so it links both directions; without the listener, video player callbacks
        // would not reach it.
        imaAdPlayer.scheduleAdItem(adPlayerBridge)
        videoAdPlayer.addListener(adPlayerBridge)

        return imaAdPlayer
    }

    /**
     * Wraps videoAdPlayer together with the main content observer in the factory's ad player. The
     * container gets the same shared providers as getAdPlayer and the ad view group held at the
     * time of the call.
     */
    override fun getAdRequest(videoAdPlayer: VideoAdPlayer): ImaAdsContainer {
        val imaAdPlayer = imaDependencyCreator.createAdPlayer(
            adPlayer = videoAdPlayer,
            contentObserver = imaMainContentObserver,
        )
        return imaDependencyCreator.createAdsContainer(
            context = context,
            playerStore = store,
            eventEmitter = eventEmitter,
            adConfig = adConfig,
            timeService = timeService,
            adPlayer = imaAdPlayer,
            factory = imaDependencyCreator,
            adViewGroup = adViewGroupHolder.adViewGroup,
            imaAdEventRelayProvider = imaAdEventRelayProvider,
            imaAdsManagerProvider = imaAdsManagerProvider,
        )
    }

    /**
     * Relays are released and their scope cancelled first, then the break handler is disposed, all
     * stored AdsManagers are destroyed, and finally the content observer is disposed.
     */
    override fun dispose() {
        imaAdEventRelayProvider.dispose()
        imaAdBreakTranslator.dispose()
        imaAdsManagerProvider.dispose()
        imaMainContentObserver.dispose()
    }
}
