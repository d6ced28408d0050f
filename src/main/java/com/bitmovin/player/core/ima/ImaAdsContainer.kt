/*
 * Requests ads for scheduled ad items and turns the asynchronous replies into ad-break state and
 * player events. schedule gives each request a new AdBreakHolder as its context and its own
 * adsLoader, which it keeps in pendingRequests. The listener fields send replies to
 * onAdsManagerLoaded or onAdError, which recover the holder, update the item and drop the pending
 * entry. start and release both drop every loader still pending.
 */
package com.bitmovin.player.core.ima

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.advertising.AdBreakScheduler
import com.bitmovin.player.core.advertising.AdLoadState
import com.bitmovin.player.core.advertising.AdSchedulerView
import com.bitmovin.player.core.advertising.AdSourceCallback
import com.bitmovin.player.core.advertising.InternalAdConfig
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.bitmovin.player.core.connection.isConnected
import com.bitmovin.player.core.event.InternalEventEmitter
import com.bitmovin.player.core.media.millis
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.time.TimeService

internal class ImaAdsContainer(
    private val context: Context,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val adConfig: InternalAdConfig,
    private val timeService: TimeService,
    private val adPlayer: o5.c_2,
    private val imaDependencyCreator: ImaAdsFactory,
    private var adContainer: ViewGroup?,
    private val adEventRelayProvider: AdEventRelayProvider,
    private val imaAdsManagerProvider: ImaAdsManagerProvider
) : AdBreakScheduler, AdSchedulerView {
    /**
     * Set only by addCallback and used only by onAdError.
     */
    private var adEventListener: AdSourceCallback? = null
    /**
     * Keyed by the holder passed as the request context, so each reply can find the loader made
     * for it and remove it.
     */
    private val pendingRequests = mutableMapOf<AdBreakHolder, n5.g_2>()

    /**
     * Kept as fields so that removePendingRequest hands c and e the same instances that
     * createAdsLoader registered.
     */
    private val adsManagerLoadedListener = n5.g_2.a_2 { onAdsManagerLoaded(it) }
    private val adErrorListener = n5.c_2.a_2 { onAdError(it) }
    private val adPlaybackStateSupplier = o5.b_2 { resolvePlaybackState() }

    private val sdkSettings = createSdkSettings()

    private fun createSdkSettings() = n5.r_2.h().g().apply {
        // The callback runs before the fixed setters below, so player type, version, auto-play and
        // debug mode always end up with these values, whatever the callback set.
        adConfig.imaConfig.beforeInitializationCallback?.beforeInitialization(this)
        setPlayerType("bitmovin-player-android")
        setPlayerVersion("3.68.0")
        setAutoPlayAdBreaks(false)
        setDebugMode(false)
    }

    /**
     * A new display container is built for each loader, so a container set through setAdContainer
     * only affects requests scheduled after that call.
     */
    private fun createAdsLoader(): n5.g_2 {
        val displayContainer = createDisplayContainer()
        return n5.r_2.h().b(context, sdkSettings, displayContainer).apply {
            a(adErrorListener)
            f(adsManagerLoadedListener)
            toString()
        }
    }

    private fun onAdsManagerLoaded(adsManagerLoadedEvent: n5.i_2) {
        // The cast relies on schedule passing an AdBreakHolder as the context. loadingTime is
        // wall-clock time since the holder's timestamp, e.g. 5400 minus 5000 gives 400.
        val adBreakHolder = adsManagerLoadedEvent.a() as AdBreakHolder
        val adBreak = adBreakHolder.adBreak
        val loadingTime = System.currentTimeMillis() - adBreakHolder.timestamp
        val adsManager = adsManagerLoadedEvent.b()

        notifyAdsManagerAvailable(adsManager)

        val adsRenderingSettings = imaDependencyCreator.createAdsRenderingSettings()
        ImaAdsUtils.configureRenderingSettings(
            adsRenderingSettings,
            adConfig.imaConfig.uiElements,
            adConfig.imaConfig.uiType,
        )
        adsManager.g(adsRenderingSettings)

        adEventRelayProvider.attach(adBreak.adItem, adsManager)

        adBreak.resetLoading()
        adBreak.resetMuted()

        imaAdsManagerProvider.setAdsManager(adBreak, adsManager)

        // An empty response becomes a Vast ScheduledImaAdBreak that is also stored through
        // setImaAdBreak, with a duration of -1.0 mapped to 0.0; any other response becomes a Vmap
        // config.
        val adConfigEmit = if (AdResponseUtils.isEmptyResponse(adsManager)) {
            ScheduledImaAdBreak(
                adBreak,
                timeService.duration.takeIf { it != -1.0 } ?: 0.0,
                AdTagType.Vast,
            ).also {
                adBreak.setAd(it)
                adBreak.setImaAdBreak(it)
            }
        } else {
            ScheduledAdBreakConfig(adBreak, AdTagType.Vmap).also {
                adBreak.setAd(it)
            }
        }

        eventEmitter.emit(PlayerEvent.AdManifestLoaded(adConfigEmit, adBreak.adStatusHolder, loadingTime))

        ImaAdsUtils.getLogger().h("loaded ad: ${adBreak.adItem.sources[adBreak.sourceIndex].tag}")

        adBreak.setStatus(AdLoadState.LOADED)
        removePendingRequest(adBreakHolder)
    }

    private fun notifyAdsManagerAvailable(adsManager: n5.h_2) {
        adConfig.imaConfig.adsManagerAvailableCallback?.onAdsManagerAvailable(adsManager)
    }

    private fun onAdError(adErrorEvent: n5.c_2) {
        val adBreakHolder = adErrorEvent.a() as AdBreakHolder
        // The entry is removed before reporting, so the loader leaves pendingRequests even when
        // adEventListener is null.
        removePendingRequest(adBreakHolder)
        val adBreak = adBreakHolder.adBreak
        val adBreakConfig = ScheduledAdBreakConfig(adBreak, AdTagType.Unknown)
        adEventListener?.onAdEvent(
            adBreak,
            adErrorEvent.b().a(),
            adErrorEvent.b().message,
            adBreakConfig,
        )
    }

    private fun resolvePlaybackState(): o5.d_2 {
        // isAdEnabled returns discardAdsWhileCasting, so the fixed o5.d_2.c is returned when a
        // cast session is connected and that flag is false, or when the duration is -1.0;
        // otherwise playback time and duration pass through millis.
        val isPlayerNotObject = !isAdEnabled() && store.castState.connectionState.value.isConnected()
        val isLiveAsset = timeService.duration == -1.0

        return if (isPlayerNotObject || isLiveAsset) {
            o5.d_2.c
        } else {
            o5.d_2(
                store.playbackState.playbackTime.value.millis,
                timeService.duration.millis,
            )
        }
    }

    private fun isAdEnabled(): Boolean = adConfig.discardAdsWhileCasting

    private fun removePendingRequest(adBreakHolder: AdBreakHolder) {
        // A holder that is not in the map makes this a no-op, so a reply that arrives after start
        // has cleared its entry does nothing here.
        pendingRequests.remove(adBreakHolder)?.run {
            c(adErrorListener)
            e(adsManagerLoadedListener)
            toString()
            adBreakHolder.adBreak.adItem.toString()
        }
    }

    private fun createDisplayContainer(): n5.b_2 {
        val adContainer = adContainer
        val adDisplayContainer: n5.b_2
        if (adContainer == null) {
            eventEmitter.emit(PlayerEvent.Info("Prepare IMA for audio ads"))
            adDisplayContainer = n5.r_2.e(context, adPlayer)
        } else {
            eventEmitter.emit(PlayerEvent.Info("Prepare IMA for video ads"))
            adDisplayContainer = n5.r_2.a(adContainer, adPlayer)
        }

        adConfig.companionAdContainers?.let {
            adDisplayContainer.c(ImaAdsUtils.createCompanionAds(it))
        }

        return adDisplayContainer
    }

    override fun release() {
        start()
    }

    override fun setAdContainer(adContainer: ViewGroup?) {
        this.adContainer = adContainer
    }

    // Prepare and initiate the ad request
    override fun schedule(scheduledAdItem: ScheduledAdItem) {
        // LOADING is set before the request is made, and onAdsManagerLoaded later sets LOADED; the
        // tag and the timeout both come from the source at sourceIndex.
        scheduledAdItem.setStatus(AdLoadState.LOADING)

        val adBreakHolder = AdBreakHolder(scheduledAdItem)
        n5.r_2.h().d().apply {
            this.b(scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex].tag)
            j(adBreakHolder as Any)
            i(adPlaybackStateSupplier)
            d(scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex].vastLoadTimeout.millis)
        }.also { adsRequest ->
            // notify internal player listeners that an ad manifest has been requested
            ImaAdsUtils.emitAdManifestLoad(scheduledAdItem, eventEmitter)

            val adsLoader = createAdsLoader()
            // The loader is stored before d is called, so a reply delivered during d still finds
            // and removes its entry.
            pendingRequests[adBreakHolder] = adsLoader
            scheduledAdItem.setHasViewGroup(adContainer != null)
            adsLoader.d(adsRequest)

            ImaAdsUtils.getLogger().h("request ad: ${adsRequest.f()} $scheduledAdItem")
        }
    }

    override fun start() {
        // The keys are copied first because removePendingRequest removes entries from the map
        // being iterated.
        pendingRequests.keys.toMutableList().forEach {
            removePendingRequest(it)
        }
    }

    override fun addCallback(callback: AdSourceCallback?) {
        adEventListener = callback
    }
}
