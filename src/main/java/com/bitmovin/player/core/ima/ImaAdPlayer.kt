/*
 * Plays IMA ad items one at a time alongside the main content. Items from scheduleAdItem wait in a
 * queue, and playNextQueuedAd makes one the currentAdItem only when none is active. It waits for
 * the item to load through a status listener if needed, asks the configured shouldPlayAdBreak
 * callback, and then starts it through its AdPresenter. IMA events from a relay for each item
 * update the shared flags and forward tracking to the AdEventTracker; CONTENT_RESUME_REQUESTED
 * completes the item, tries the next one and resumes content once nothing counts as an ad. Cast
 * state and the Play and PlaybackFinished events also re-enter the queue, and release cancels all
 * collectors and destroys every held item.
 */
package com.bitmovin.player.core.ima

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.ima.ImaUiElement
import com.bitmovin.player.api.advertising.ima.ImaUiType
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.adbreak.InternalAdBreak
import com.bitmovin.player.core.a.VideoAdPlayer
import com.bitmovin.player.core.advertising.AdItemStateListener
import com.bitmovin.player.core.advertising.AdLoadState
import com.bitmovin.player.core.advertising.AdPlayer
import com.bitmovin.player.core.advertising.AdSchedulerView
import com.bitmovin.player.core.advertising.InternalAdConfig
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.bitmovin.player.core.advertising.isErrorOrDestroyed
import com.bitmovin.player.core.state2.ConnectionState
import com.bitmovin.player.core.casting.isCasting
import com.bitmovin.player.core.duration.applyDurationReplacementAfterAdLoad
import com.bitmovin.player.core.event.InternalEventEmitter
import com.bitmovin.player.core.factory.PlaybackService
import com.bitmovin.player.core.internal.ThreadingUtil
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.resumeContent
import com.bitmovin.player.core.state.setAdBlockingSeeks
import com.bitmovin.player.core.time.TimeService
import com.google.ads.interactivemedia.v3.api.AdError
import imasdk.AdErrorEvent
import imasdk.AdEvent
import imasdk.AdEvent.AdEventType
import imasdk.AdPresenter
import imasdk.ImaAd
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ImaAdPlayer(
    private val adPlayer: VideoAdPlayer,
    private val store: PlayerStore,
    private val scopeProvider: ScopeProvider,
    private val eventEmitter: InternalEventEmitter,
    private val playerConfig: PlayerConfig,
    private val adConfig: InternalAdConfig,
    private val timeService: TimeService,
    private val playbackService: PlaybackService,
    private val eventSender: AdEventTracker,
    private val adEventRelayProvider: AdEventRelayProvider,
    private val adsManagerProvider: ImaAdsManagerProvider,
) : AdPlayer, AdSchedulerView {
    /**
     * Cancelled in release, which stops the cast-state collector and every relay collector
     * launched by observeAdItem.
     */
    private val scope: CoroutineScope = scopeProvider.createMainScope("ImaPlayer")

    // Handler of the main looper, used to start ads on the main thread.
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * FIFO of items waiting to become currentAdItem; an item re-added on AD_BREAK_READY goes to
     * the back.
     */
    private val pendingAdItems = LinkedBlockingQueue<ScheduledAdItem>()

    /**
     * Cleared by discardAdOnCast so that the next completeCurrentAdItem call neither starts a
     * queued ad nor resumes content; that call sets it back to true.
     */
    private var resumeAllowed: Boolean = true

    /**
     * Set by CONTENT_PAUSE_REQUESTED or markContentPauseRequested; completeCurrentAdItem reports
     * content resumption only while it is set, then clears it.
     */
    private var contentPauseRequested: Boolean = false

    /**
     * Lets a TAPPED event choose between pause and resume; STARTED, RESUMED and PAUSED events keep
     * it in step.
     */
    private var adPlaying: Boolean = false

    /**
     * Once true, relay collectors drop incoming events even before the scope cancellation reaches
     * them.
     */
    private var released: Boolean = false

    /**
     * True from PlaybackFinished until the next Play; while true, resumeContentPlayback does
     * nothing.
     */
    private var contentFinished = false

    /**
     * Set when a position of the item has already been reached and the item was not muted; it
     * keeps isAd true until AD_BREAK_READY or AD_BREAK_FETCH_ERROR clears it.
     */
    private var adPending = false

    /**
     * The single item being started or played; playNextQueuedAd dequeues nothing while it is
     * non-null.
     */
    private var currentAdItem: ScheduledAdItem? = null

    private var callback: AdBreakListener? = null

    /**
     * Called by handleAdBreakShouldPlay for each item that has an ad break; items without one skip
     * this check and are treated as playable.
     */
    private val shouldPlayAdBreakCallback = playerConfig.advertisingConfig.shouldPlayAdBreak::shouldPlayAdBreak

    /**
     * Registers the Play and PlaybackFinished listeners, then discards the current ad each time
     * the cast connection enters Connecting or Connected.
     */
    init {
        registerPlayerListeners()
        scope.launch {
            store.castState.connectionState.flow.collect {
                when (it) {
                    ConnectionState.Connecting, ConnectionState.Connected -> discardAdOnCast()
                    else -> {}
                }
            }
        }
    }

    /**
     * True while an ad is current, queued or expected after a passed position; the completion and
     * status-listener paths resume content only when this is false.
     */
    override fun isAd(): Boolean = adPending || currentAdItem != null || pendingAdItems.isNotEmpty()

    /**
     * Both pause and play act on the current item's presenter and do nothing when there is no
     * current item or presenter.
     */
    override fun pause() {
        getAdPresenter(currentAdItem)?.pause()
    }

    override fun play() {
        getAdPresenter(currentAdItem)?.resume()
    }

    /**
     * Sets released first so relay events arriving before cancellation are ignored, then stops
     * listeners and coroutines and marks the current item and every queued item destroyed.
     */
    override fun release() {
        released = true
        removeEventListeners()
        scope.cancel()
        currentAdItem?.setStatus(AdLoadState.DESTROYED)
        destroyQueuedAdItems()
    }

    /**
     * Nothing happens without a current item and its presenter.
     */
    override fun skip() {
        val adItem = currentAdItem ?: return
        getAdPresenter(adItem)?.run {
            skip()
            adItem.getAd()?.run {
                // Only a linear ad is cleared from the item after skipping.
                if (isLinear) adItem.setAd(null)
            }
        }
    }

    /**
     * Has the same effect as a CONTENT_PAUSE_REQUESTED event, so the next completion reports
     * content resumption.
     */
    fun markContentPauseRequested() {
        contentPauseRequested = true
    }

    /**
     * Runs the same completion path as a CONTENT_RESUME_REQUESTED event.
     */
    fun finishAdBreak() {
        completeCurrentAdItem()
    }

    fun setAdBreakListener(callback: AdBreakListener) {
        this.callback = callback
    }

    /**
     * A loaded item has its relay observed now; other items are observed by the status listener
     * once they reach LOADED. Queuing and then calling playNextQueuedAd starts the item at once if
     * nothing else is current.
     */
    override fun scheduleAdItem(adItem: ScheduledAdItem) {
        // Ignore failed or destroyed ads.
        if (adItem.status.isErrorOrDestroyed) return

        if (adItem.status == AdLoadState.LOADED) {
            observeAdItem(adItem)
        }

        addToQueue(adItem)
        playNextQueuedAd()
    }

    /**
     * When the current ad is bound to a different view group, it is discarded and a warning
     * emitted, but currentAdItem itself stays set.
     */
    override fun onAdViewGroupChanged(viewGroup: ViewGroup) {
        val adItem = currentAdItem ?: return
        if (!adItem.isViewGroupMatching(viewGroup)) {
            discardCurrentAd()
            val message = "Discarding current ad because the ad view group changed since the ad was loaded."
            eventEmitter.emit(
                PlayerEvent.Warning(
                    code = PlayerWarningCode.AdDiscarded,
                    message = message,
                ),
            )
        }
    }

    /**
     * Unregisters the same function references that registerPlayerListeners added.
     */
    private fun removeEventListeners() {
        eventEmitter.run {
            off(::onPlay)
            off(::onPlaybackFinished)
        }
    }

    /**
     * Empty-response presenters are destroyed, others discarded. currentAdItem is left set, so
     * callers that need to move on clear it themselves; without a presenter nothing is done or
     * logged.
     */
    private fun discardCurrentAd() {
        val adItem = currentAdItem ?: return

        getAdPresenter(adItem)?.run {
            if (isEmptyResponse()) {
                destroy()
            } else {
                discard()
            }
            adItem.getAd()?.run {
                // Only a linear ad is cleared from the item.
                if (isLinear) adItem.setAd(null)
            }

            val message = "The IMA ad break ${adItem.item} was discarded."
            logger.warn(message)
            eventEmitter.emit(PlayerEvent.Info(message))
        }
    }

    /**
     * Returns early without a presenter. Clearing resumeAllowed keeps the next completion from
     * starting queued ads or resuming content during the cast.
     */
    private fun discardAdOnCast() {
        if (getAdPresenter(currentAdItem) == null) {
            return
        }

        resumeAllowed = false
        discardCurrentAd()
        val message = "Discarding current ad because a cast session is started. Ad playback is not supported during casting."
        eventEmitter.emit(
            PlayerEvent.Warning(
                code = PlayerWarningCode.AdDiscarded,
                message = message,
            ),
        )
    }

    private fun playAdItem(adItem: ScheduledAdItem) {
        adItem.startAdPlayback()
    }

    /**
     * An item still loading is reset and started right away. Otherwise each ad position is
     * compared with the content time, a negative one using totalDuration. Example: positions [0,
     * 30, -1] at content time 12: 12 >= 0 matches first, so the item stops being current,
     * adPending becomes true unless it was muted, and the queue is not advanced. If no position
     * has been reached, the item is dropped and the next queued item is tried.
     */
    private fun ScheduledAdItem.resolveAdItemStart() {
        if (isLoading) {
            resetLoading()
            startAdPlayback()
            return
        }

        val contentTime = store.playbackState.time.value
        val totalDuration = timeService.duration.takeUnless { it == 1.0 } ?: 0.0
        getAdPresenter(this)?.getPositions()?.forEach { adPosition ->
            // A negative position stands for the end of the content.
            val adStartTime = if (adPosition < 0) totalDuration.toFloat() else adPosition
            if (contentTime >= adStartTime) {
                adPending = !isMuted
                resetMuted()
                currentAdItem = null
                return
            }
        }
        currentAdItem = null

        playNextQueuedAd()
    }

    /**
     * The listener hears of the start before the presenter's start is run on the main thread;
     * without a presenter neither happens.
     */
    private fun ScheduledAdItem.startAdPlayback() {
        val adPresenter = getAdPresenter(this) ?: return
        callback?.onAdBreakStarting(this)
        ThreadingUtil.runOnMainThread(mainHandler) {
            adPresenter.start()
        }
    }

    /**
     * Duration replacement runs while the item is still current, and the ad break is captured
     * before it is cleared so the resume report still carries it. After
     * adPlayer.onAdBreakFinished, the next queued ad is tried and content resumes only if isAd is
     * false. When resumeAllowed was false, both steps are skipped once and the flag is restored.
     */
    private fun completeCurrentAdItem() {
        currentAdItem?.let {
            applyDurationReplacementAfterAdLoad(it, store, timeService, playbackService) {
                eventEmitter.emit(PlayerEvent.Info("Applied ad content duration replacement."))
            }
        }
        val adBreak = currentAdItem?.adBreak
        currentAdItem?.setAdBreak(null)
        currentAdItem = null
        if (contentPauseRequested) {
            contentPauseRequested = false
            eventSender.handleContentPlaybackResumed(adBreak)
        }
        adPlayer.onAdBreakFinished()
        if (resumeAllowed) {
            playNextQueuedAd()
            if (!isAd()) {
                resumeContentPlayback()
            }
        } else {
            logger.warn("Resume after ad was prevented.")
            resumeAllowed = true
        }
    }

    /**
     * A declined break drops the current item without starting it and moves on to the queue.
     */
    private fun handleAdBreakShouldPlay(adBreak: InternalAdBreak?) {
        if (adBreak == null || shouldPlayAdBreakCallback(adBreak)) {
            startOrSkipCurrentAd()
        } else {
            currentAdItem = null
            playNextQueuedAd()
        }
    }

    /**
     * Attached by playNextQueuedAd to items not yet loaded; it removes itself on the first LOADED,
     * error or destroyed status, so it acts once per item. LOADED starts observing the relay and
     * runs the should-play decision for the current item; failure drops the current item.
     */
    private val adItemStatusListener = object : AdItemStateListener {
        override fun onStatusChanged(adItem: ScheduledAdItem, adItemStatus: AdLoadState) {
            when {
                adItemStatus == AdLoadState.LOADED -> {
                    adItem.removeStatusListener(this)
                    observeAdItem(adItem)
                    handleAdBreakShouldPlay(adItem.adBreak)
                    if (!isAd()) {
                        resumeContentPlayback()
                    }
                }

                adItemStatus.isErrorOrDestroyed -> {
                    adItem.removeStatusListener(this)
                    currentAdItem = null
                    playNextQueuedAd()
                    if (!isAd()) {
                        resumeContentPlayback()
                    }
                }
            }
        }
    }

    /**
     * With uiType Disabled, warns when the ad reports its UI is not disabled, while Ima mode never
     * warns. With preferred elements configured, warns unless the mapped set equals the ad's set,
     * ignoring order and duplicates; no preference never warns.
     */
    private fun checkImaUiSettingsApplied(imaAd: ImaAd) {
        val disableUiIfPossible = when (adConfig.imaConfig.uiType) {
            ImaUiType.Disabled -> imaAd.isUiDisabled
            ImaUiType.Ima -> true
        }
        var applyPreferredUiElementsPossible = true
        val uiElements = adConfig.imaConfig.uiElements?.map(ImaUiElement::toImaUiElement)?.toSet()
        if (uiElements != null) {
            applyPreferredUiElementsPossible = uiElements == imaAd.uiElements.toSet()
        }

        if (!disableUiIfPossible) {
            eventEmitter.emit(
                PlayerEvent.Warning(
                    code = PlayerWarningCode.DisablingImaUiFailed,
                    message = "It is not possible to disable the IMA UI for the current Ad, " +
                        "but the player was configured to disabling it if possible.",
                ),
            )
        }
        if (!applyPreferredUiElementsPossible) {
            eventEmitter.emit(
                PlayerEvent.Warning(
                    code = PlayerWarningCode.ApplyingImaUiElementPreferenceFailed,
                    message = "It is not possible to apply the preferred IMA UI elements.",
                ),
            )
        }
    }

    private fun notifyAdBreakStarted() {
        eventSender.handleAdBreakStarted(currentAdItem?.adBreak)
    }

    private fun addToQueue(adItem: ScheduledAdItem) = pendingAdItems.add(adItem)

    /**
     * Each call launches two collectors that live until the scope is cancelled; events are handled
     * with this item even when another item has become current.
     */
    private fun observeAdItem(adItem: ScheduledAdItem) {
        val relay = adEventRelayProvider.getRelay(adItem.item)
        scope.launch { relay.adEvents.collect { if (!released) handleAdEvent(adItem, it) } }
        scope.launch { relay.adErrorEvents.collect { if (!released) reportAdError(adItem, it) } }
    }

    /**
     * Picks pause or resume from adPlaying and then flips the flag.
     */
    private fun toggleAdPlayback(adItem: ScheduledAdItem) {
        getAdPresenter(adItem)?.apply {
            if (adPlaying) pause() else resume()
        }
        adPlaying = !adPlaying
    }

    /**
     * Most branches act on currentAdItem; AD_BREAK_READY, TAPPED and ALL_ADS_COMPLETED use the
     * item whose relay sent the event. AD_BREAK_READY maps the ad and re-queues that item.
     */
    private fun handleAdEvent(adItem: ScheduledAdItem, adEvent: AdEvent) {
        when (adEvent.type) {
            AdEventType.CONTENT_PAUSE_REQUESTED -> {
                notifyAdBreakStarted()
                contentPauseRequested = true
            }

            AdEventType.CONTENT_RESUME_REQUESTED -> completeCurrentAdItem()

            AdEventType.AD_BREAK_READY -> {
                adPending = false
                createAdForEvent(adItem, adEvent)
                addToQueue(adItem)
                playNextQueuedAd()
            }

            AdEventType.AD_BREAK_FETCH_ERROR -> {
                adPending = false
                completeCurrentAdItem()
            }

            // The ad is mapped onto the current item before the UI checks and the started event,
            // so emitAdStarted sees it.
            AdEventType.STARTED -> {
                adPlaying = true
                adEvent.ad.run {
                    createAdForCurrentItem(adEvent)
                    checkImaUiSettingsApplied(this)
                    eventSender.emitAdStarted(duration, skipOffset, currentAdItem)
                }
            }

            // COMPLETED and SKIPPED clear the ad but leave the item current until
            // CONTENT_RESUME_REQUESTED completes it.
            AdEventType.COMPLETED -> {
                eventSender.handleAdBreakFinished(currentAdItem)
                currentAdItem?.setAd(null)
            }

            AdEventType.SKIPPED -> {
                eventSender.handleAdBreakSkipped(currentAdItem)
                currentAdItem?.setAd(null)
            }

            AdEventType.CLICKED -> {
                eventSender.handleAdClicked(currentAdItem?.getAd()?.clickThroughUrl)
            }

            AdEventType.TAPPED -> toggleAdPlayback(adItem)

            AdEventType.RESUMED -> adPlaying = true

            AdEventType.PAUSED -> adPlaying = false

            // A status listener still attached to this item reacts to DESTROYED by dropping the
            // current item.
            AdEventType.ALL_ADS_COMPLETED -> adItem.setStatus(AdLoadState.DESTROYED)

            AdEventType.MIDPOINT -> eventSender.handleAdQuartileReached(AdQuartile.MidPoint)
            AdEventType.FIRST_QUARTILE -> eventSender.handleAdQuartileReached(AdQuartile.FirstQuartile)
            AdEventType.THIRD_QUARTILE -> eventSender.handleAdQuartileReached(AdQuartile.ThirdQuartile)
            else -> {}
        }
    }

    /**
     * An empty-response presenter starts at once; otherwise, including when there is no presenter,
     * resolveAdItemStart decides from the ad positions.
     */
    private fun startOrSkipCurrentAd() {
        val adItem = currentAdItem ?: return
        val adPresenter = getAdPresenter(adItem)
        if (adPresenter != null && adPresenter.isEmptyResponse()) {
            playAdItem(adItem)
        } else {
            adItem.resolveAdItemStart()
        }
    }

    /**
     * The error is attributed to the given item and its ad break, not to currentAdItem.
     */
    private fun reportAdError(adItem: ScheduledAdItem, adErrorEvent: AdErrorEvent) {
        eventSender.handleAdError(
            createAdError(
                adItem.item,
                adErrorEvent.error,
                adItem.adBreak,
            ),
        )
    }

    private fun createAdForCurrentItem(adEvent: AdEvent) {
        currentAdItem?.let { createAdForEvent(it, adEvent) }
    }

    /**
     * The mapped ad is added to the item's break, if any, and set as the item's ad; mapping
     * problems surface as AdvertisingGeneral warnings.
     */
    private fun createAdForEvent(adItem: ScheduledAdItem, adEvent: AdEvent) {
        val adSourceConfig = adItem.sourceConfig
        val imaAd = adEvent.ad
        val mappedAd = mapAd(imaAd, adSourceConfig) {
            eventEmitter.emit(PlayerEvent.Warning(PlayerWarningCode.AdvertisingGeneral, it))
        }
        adItem.adBreak?.addAd(mappedAd)
        adItem.setAd(mappedAd)
    }

    /**
     * Ignored while casting; otherwise it allows content resumption again and retries the queue.
     */
    private fun onPlay(event: PlayerEvent.Play) {
        if (store.castState.connectionState.value.isCasting) return
        contentFinished = false
        playNextQueuedAd()
    }

    /**
     * Marking content finished before trying the queue keeps resumeContentPlayback from restarting
     * content after any ad started here.
     */
    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (store.castState.connectionState.value.isCasting) return
        contentFinished = true
        playNextQueuedAd()
    }

    private fun registerPlayerListeners() {
        eventEmitter.on(PlayerEvent.Play::class, ::onPlay)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
    }

    /**
     * Dequeues only when no item is current. While casting with discardAdsWhileCasting, items are
     * discarded recursively until the queue is empty. Loaded items block content when the response
     * is empty or still loading, then face the should-play check; unloaded ones block content and
     * wait on the listener; failed ones are skipped recursively.
     */
    private fun playNextQueuedAd() {
        if (currentAdItem != null || pendingAdItems.peek() == null) return
        val adItem = pendingAdItems.poll() ?: return
        currentAdItem = adItem
        if (isCasting() && playerConfig.tweaksConfig.discardAdsWhileCasting) {
            discardCurrentAd()
            currentAdItem = null
            playNextQueuedAd()
            return
        }
        val adPresenter = getAdPresenter(currentAdItem)

        when (adItem.status) {
            AdLoadState.LOADED -> {
                if (adPresenter?.isEmptyResponse() == true || adItem.isLoading) {
                    blockContentPlayback()
                }
                handleAdBreakShouldPlay(adItem.adBreak)
            }

            AdLoadState.NOT_LOADED,
            AdLoadState.LOADING,
            -> {
                adItem.addStatusListener(adItemStatusListener)
                blockContentPlayback()
            }

            AdLoadState.ERROR,
            AdLoadState.DESTROYED,
            -> {
                currentAdItem = null
                playNextQueuedAd()
            }

            else -> {}
        }
    }

    /**
     * Drains the queue, marking each removed item destroyed.
     */
    private fun destroyQueuedAdItems() {
        while (pendingAdItems.peek() != null) {
            pendingAdItems.poll()?.setStatus(AdLoadState.DESTROYED)
        }
    }

    /**
     * A null item gives null without asking the provider.
     */
    private fun getAdPresenter(adItem: ScheduledAdItem?): AdPresenter? {
        return adItem?.let { adsManagerProvider.getAdsManager(it) }
    }

    private fun isCasting() = store.castState.connectionState.value.isCasting

    private fun blockContentPlayback() {
        setAdBlockingSeeks(store, eventEmitter, false)
    }

    /**
     * Does nothing once content has finished.
     */
    private fun resumeContentPlayback() {
        if (contentFinished) return

        resumeContent(store, eventEmitter)
    }

    private fun createAdError(item: AdItem?, error: AdError, adConfig: AdConfig?): PlayerEvent.AdError {
        return PlayerEvent.AdError(
            item,
            error.a(),
            error.message,
            adConfig,
        )
    }
}
