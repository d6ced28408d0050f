/*
 * Stateless factory that builds the IMA advertising objects, each call returning a new instance
 * from the given arguments. Its methods connect through their parameters. createAdEventTracker
 * produces the AdEventTracker that createImaAdPlayer and createAdBridge take as adEventSender.
 * createAdPlayer wraps a VideoAdPlayer into the VideoAdPlayerAdapter that createAdsContainer
 * needs. createImaAdPlayer's result is in turn what createAdBridge pairs with the same
 * VideoAdPlayer.
 */
package com.bitmovin.player.core.ima

import android.content.Context
import android.view.ViewGroup

import adsdk.AdsSdkFactory
import adsdk.RenderingSettings

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a.VideoAdPlayer
import com.bitmovin.player.core.a.VideoAdPlayerAdapter
import com.bitmovin.player.core.advertising.InternalAdConfig
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.factory.PlaybackService
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.time.TimeService

internal class ImaAdsFactory {
    /**
     * Fetches a new RenderingSettings from the SDK factory singleton; no settings are applied
     * here.
     */
    fun createAdsRenderingSettings2(): RenderingSettings {
        return AdsSdkFactory.getInstance().createAdsRenderingSettings()
    }

    /**
     * Passes every argument straight through in the same order, including an ImaAdsFactory as
     * imaDependencyCreator.
     */
    fun createAdsContainer(
        context: Context,
        store: PlayerStore,
        eventEmitter: EventEmitter,
        adConfig: InternalAdConfig,
        timeService: TimeService,
        adPlayer: VideoAdPlayerAdapter,
        imaDependencyCreator: ImaAdsFactory,
        adUiViewGroup: ViewGroup?,
        adEventRelayProvider: AdEventRelayProvider,
        imaAdsManagerProvider: ImaAdsManagerProvider
    ): ImaAdsContainer {
        return ImaAdsContainer(
            context,
            store,
            eventEmitter,
            adConfig,
            timeService,
            adPlayer,
            imaDependencyCreator,
            adUiViewGroup,
            adEventRelayProvider,
            imaAdsManagerProvider
        )
    }

    /**
     * Pairs the video ad player with the main content observer inside one adapter.
     */
    fun createAdPlayer(videoAdPlayer: VideoAdPlayer, imaMainContentObserver: MainContentObserver): VideoAdPlayerAdapter {
        return VideoAdPlayerAdapter(videoAdPlayer, imaMainContentObserver)
    }

    fun createAdEventTracker(eventEmitter: EventEmitter, timeService: TimeService): AdEventTracker {
        return AdEventTracker(eventEmitter, timeService)
    }

    /**
     * A plain pass-through constructor call; the caller decides which tracker and providers are
     * shared.
     */
    fun createImaAdPlayer(
        videoAdPlayer: VideoAdPlayer,
        store: PlayerStore,
        scopeProvider: ScopeProvider,
        eventEmitter: EventEmitter,
        playerConfig: PlayerConfig,
        adConfig: InternalAdConfig,
        timeService: TimeService,
        playbackService: PlaybackService,
        adEventSender: AdEventTracker,
        imaAdEventRelayProvider: AdEventRelayProvider,
        imaAdsManagerProvider: ImaAdsManagerProvider
    ): ImaAdPlayer {
        return ImaAdPlayer(
            videoAdPlayer,
            store,
            scopeProvider,
            eventEmitter,
            playerConfig,
            adConfig,
            timeService,
            playbackService,
            adEventSender,
            imaAdEventRelayProvider,
            imaAdsManagerProvider
        )
    }

    /**
     * Binds the IMA ad player, the underlying video ad player and the event tracker into a single
     * bridge.
     */
    fun createAdBridge(
        imaAdPlayer: ImaAdPlayer,
        videoAdPlayer: VideoAdPlayer,
        adEventSender: AdEventTracker
    ): AdPlayerBridge {
        return AdPlayerBridge(imaAdPlayer, videoAdPlayer, adEventSender)
    }
}
