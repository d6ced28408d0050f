/*
 * Plays scheduled progressive ad items one at a time on a separate video ad player. Items are
 * queued by scheduleAdItem, and a shared status listener sends LOADED items to tryStartAd and
 * errored or destroyed ones to resetAndAdvance. Starting posts work to the main handler, which
 * attaches the break, subscribes to load, finish and error events, and plays the URL. Stopping
 * unsubscribes, prepares the item through AdPlaybackHelper, marks it DESTROYED, reports the ad
 * ended, resets the player and pulls the next queued item. A Connecting or Connected connection
 * state discards the running ad without advancing.
 */
package com.bitmovin.player.core.progressiveads

import android.os.Handler
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a.VideoAdPlayer
import com.bitmovin.player.core.ads.AdBreak
import com.bitmovin.player.core.f.AdBreakParams
import com.bitmovin.player.core.ads.DefaultAdBreak
import com.bitmovin.player.core.advertising.AdItemStateListener
import com.bitmovin.player.core.advertising.AdItemStatus
import com.bitmovin.player.core.advertising.AdPlayer
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.bitmovin.player.core.advertising.isErrorOrDestroyed
import com.bitmovin.player.core.state2.ConnectionState
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.factory.PlaybackService
import com.bitmovin.player.core.state.AdStoreSync
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.time.TimeService
import java.util.Queue
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ProgressiveAdPlayer(
    private val adPlayer: VideoAdPlayer,
    private val mainHandler: Handler,
    private val store: PlayerStore,
    scopeProvider: ScopeProvider,
    private val timeService: TimeService,
    private val playbackService: PlaybackService,
    private val eventSender: AdEventSender,
    private val eventEmitter: EventEmitter,
    private val shouldPlayAdBreak: (AdBreak) -> Boolean,
) : AdPlayer {

    private val scope = scopeProvider.createMainScope("ProgressiveAdPlayer")
    private val itemQueue: java.util.Queue<ScheduledAdItem> = LinkedBlockingQueue()
    /**
     * A non-null currentItem blocks startNextQueuedItem, but isAd only turns true once the posted
     * runnable in startAd attaches the ad.
     */
    private var currentItem: ScheduledAdItem? = null

    // Drops the running ad as soon as a cast session is being established.
    private inner class AdConnectionStateHandler : FlowCollector<ConnectionState> {
        override suspend fun emit(value: ConnectionState) = handleConnectionState(value)

        private fun handleConnectionState(state: ConnectionState) {
            when (state) {
                ConnectionState.Connecting, ConnectionState.Connected -> {
                    discardAdForCasting()
                }
                else -> Unit
            }
        }
    }

    /**
     * One listener instance is shared so it can be removed from any item by identity.
     */
    private val itemStateListener = AdItemStateListener { item, _ ->
        handleItemState(item)
    }

    init {
        // Collection runs until release cancels the scope.
        scope.launch {
            store.state.connection.flow.collect(AdConnectionStateHandler())
        }
    }

    private fun enqueueItem(item: ScheduledAdItem) {
        itemQueue.add(item)
    }

    private fun startNextQueuedItem() {
        if (currentItem != null) return
        val next = itemQueue.poll() ?: return
        val shouldProcess = when (next.status) {
            AdItemStatus.NOT_LOADED, AdItemStatus.LOADING -> {
                next.addStatusListener(itemStateListener)
                true
            }

            // If shouldPlayAdBreak rejects the break, tryStartAd has already advanced to a later
            // item through resetAndAdvance, so next is detached and not made current.
            AdItemStatus.LOADED -> {
                next.addStatusListener(itemStateListener)
                val started = tryStartAd(next)
                if (!started) next.removeStatusListener(itemStateListener)
                started
            }

            // Skipped items recurse to the following one; returning false keeps whatever
            // currentItem that recursive call chose, and each run of skipped items adds one stack
            // frame per item.
            AdItemStatus.ERROR, AdItemStatus.DESTROYED -> {
                next.removeStatusListener(itemStateListener)
                startNextQueuedItem()
                false
            }

            else -> true
        }
        // NOT_LOADED and LOADING items become current and wait for their listener to report
        // LOADED.
        if (shouldProcess) {
            currentItem = next
        }
    }

    private fun resetAndAdvance() {
        finishAd()
        startNextQueuedItem()
        // With no ad attached after advancing, the store is synced with events; a started ad
        // instead syncs silently inside startAd.
        if (!isAd()) syncStoreState()
    }

    private fun syncStoreState() {
        AdStoreSync.sync(store, eventEmitter)
    }

    private fun syncStoreSilently() {
        AdStoreSync.sync(store, eventEmitter, false)
    }

    /**
     * The ad and break are attached only when the runnable runs, so isAd stays false until then.
     */
    private fun startAd(player: VideoAdPlayer, adItem: ScheduledAdItem, adBreak: AdBreak) {
        mainHandler.post {
            syncStoreSilently()

            attachAdBreak(adItem, adBreak)

            player.on(SourceEvent.Load::class, ::onSourceLoad)
            player.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
            player.on(PlayerEvent.Error::class.java, adItem.errorListener)
            player.playAd(AdPlaybackHelper.getAdSourceUrl(adItem))
        }
    }

    private fun attachAdBreak(adItem: ScheduledAdItem, adBreak: AdBreak) {
        // Only the first ad of the break is attached, and isAd depends on it being non-null.
        adItem.ad = adBreak.ads.firstOrNull()
        adItem.adBreak = adBreak
    }

    private fun clearCurrentItemListeners() {
        currentItem?.ad = null
        currentItem?.adBreak = null
    }

    private fun handleAdSourceLoaded() {
        // The load listener is dropped after the first load, so later loads do not resume the
        // player or report onAdLoaded again.
        adPlayer.off(this::onSourceLoad)

        AdPlaybackHelper.resume(adPlayer, mainHandler)

        currentItem?.let { eventSender.onAdLoaded(it) }
    }

    override fun scheduleAdItem(item: ScheduledAdItem) {
        // Errored or destroyed items never enter the queue.
        if (item.status.isErrorOrDestroyed()) {
            return
        }
        enqueueItem(item)
        startNextQueuedItem()
    }

    private fun tryStartAd(item: ScheduledAdItem): Boolean {
        val adBreak = createAdBreak(item)
        // From handleItemState the rejected item is still current, so resetAndAdvance destroys it;
        // from startNextQueuedItem no item is current yet.
        return if (shouldPlayAdBreak(adBreak)) {
            startAd(adPlayer, item, adBreak)
            true
        } else {
            resetAndAdvance()
            false
        }
    }

    private fun handleItemState(item: ScheduledAdItem) {
        when {
            item.status == AdItemStatus.LOADED -> {
                tryStartAd(item)
            }
            item.status.isErrorOrDestroyed() -> {
                resetAndAdvance()
            }
            else -> Unit
        }
    }

    override fun isAd(): Boolean = currentItem?.ad != null

    /**
     * The ad is stopped with startNext false, so no queued item starts during the session and the
     * queue is kept.
     */
    private fun discardAdForCasting() {
        if (!isAd()) {
            return
        }

        AdPlaybackHelper.pause(adPlayer, mainHandler)
        eventEmitter.emit(
            PlayerEvent.Warning(
                PlayerWarningCode.AdDiscarded,
                "Discarding current ad because a cast session is started. Ad playback is not supported during casting.",
            ),
        )
        stopCurrentAd(startNext = false)
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        // Finish events that arrive with no attached ad are ignored.
        if (!isAd()) {
            return
        }

        stopCurrentAd()
    }

    override fun play() {
        if (!isAd()) return
        AdPlaybackHelper.resume(adPlayer, mainHandler)
    }

    override fun pause() {
        if (!isAd()) return
        AdPlaybackHelper.pause(adPlayer, mainHandler)
    }

    override fun skip() {
        if (!isAd()) return
        AdPlaybackHelper.pause(adPlayer, mainHandler)
        stopCurrentAd()
    }

    /**
     * Only the connection collection is stopped; queued items and player listeners are left as
     * they are.
     */
    override fun release() {
        scope.cancel()
    }

    private fun createAdBreak(item: ScheduledAdItem): AdBreak {
        val id = UUID.randomUUID().toString()
        // The position is resolved against the content duration, while the break duration is the
        // ad player's duration read at this moment.
        val position = item.getPositionValue(timeService.getDuration())
        val duration = adPlayer.duration
        val adSourceUrl = AdPlaybackHelper.getAdSourceUrl(item)

        val adBreakParams = listOf(
            AdBreakParams(
                duration = duration,
                id = id,
                sourceUrl = adSourceUrl,
                extensions = emptyList(),
            ),
        )

        // Null when the item has no adConfig.
        val replaceContentDuration = item.adConfig?.replaceContentDuration
        return DefaultAdBreak(id, position, adBreakParams, replaceContentDuration)
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        handleAdSourceLoaded()
    }

    private fun stopCurrentAd(startNext: Boolean = true) {
        // Does nothing when no item is current.
        val adItem = currentItem ?: return

        adPlayer.off(adItem.errorListener)
        adPlayer.off(this::onPlaybackFinished)
        // prepareAd runs while the item still has its ad and break attached, because finishAd
        // clears both right after.
        AdPlaybackHelper.prepareAd(adItem, store, timeService, playbackService, onAppliedFallbackContentDuration = {
            eventEmitter.emit(PlayerEvent.Info("Applied ad content duration replacement."))
        })
        finishAd()

        eventSender.onAdEnded(adItem)

        // The ad player is reset only after the ended event has been sent for this item.
        adPlayer.reset()

        if (startNext) {
            startNextQueuedItem()
            if (!isAd()) syncStoreState()
        }
    }

    /**
     * The status listener is removed before the status becomes DESTROYED, and clearing currentItem
     * last lets startNextQueuedItem take the next item afterwards.
     */
    private fun finishAd() {
        currentItem?.let { item ->
            item.removeStatusListener(itemStateListener)
            adPlayer.off(item.errorListener)
            item.clearErrorListeners()
            clearCurrentItemListeners()
            item.status = AdItemStatus.DESTROYED
            currentItem = null
        }
    }
}
