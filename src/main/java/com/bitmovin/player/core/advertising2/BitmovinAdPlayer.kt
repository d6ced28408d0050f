/*
 * Plays scheduled ad breaks one after another on the main scope, pausing main content for the
 * whole run and resuming it afterwards. enqueueAdForPlayback appends to a deque and starts a
 * coroutine only when none is active. That coroutine drains the deque through a flow that loads
 * each break, plays each of its ads with fallback to further ads, and releases the loader state
 * per item.
 */
package com.bitmovin.player.core.advertising2

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a.VideoAdPlayer
import com.bitmovin.player.core.advertising.AdPlayer
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.bitmovin.player.core.f.Ad
import com.bitmovin.player.core.adevent.AdEventConsumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class BitmovinAdPlayer(
    private val adPlaybackHandler: AdPlaybackHandler,
    private val mainContent: MainContent,
    private val adEventSender: AdEventSender,
    private val videoAdPlayer: VideoAdPlayer,
    private val adEventConsumer: AdEventConsumer,
    private val shouldPlayAdBreak: (AdBreakTagInternal) -> Boolean,
    scopeProvider: ScopeProvider
) : AdPlayer {

    /**
     * Read by isAd, so enqueueAdForPlayback starts a new drain coroutine only after the previous
     * one has finished.
     */
    private var playbackJob: Job? = null
    private val mainScope = scopeProvider.createMainScope()
    /**
     * Shared by enqueueAdForPlayback and adBreakFlow; items added while a run is active are picked
     * up by that run's next loop pass.
     */
    private val adBreakQueue = ArrayDeque<ScheduledAdItem>()

    // An ad is playing as long as the queue playback job is running
    override val isAd: Boolean
        get() = playbackJob?.isActive == true

    override fun pause() {
        adPlaybackHandler.pause()
    }

    override fun play() {
        adPlaybackHandler.resume()
    }

    override fun release() {
        adPlaybackHandler.dispose()
        adBreakQueue.clear()
        // Cancelling stops a running queue job at its next suspension, so playAdQueue's final
        // mainContent.resume is not reached.
        mainScope.cancel()
    }

    override fun skip() {
        adPlaybackHandler.skip()
    }

    override fun enqueueAdForPlayback(scheduledAdItem: ScheduledAdItem) {
        adBreakQueue.addLast(scheduledAdItem)

        // The running job reads the deque again on each loop pass, so it will reach the newly
        // added item.
        if (!isAd) {
            playbackJob = mainScope.launch {
                playAdQueue()
            }
        }
    }

    private suspend fun playAdQueue() {
        var lastAdItem: ScheduledAdItem? = null

        adBreakFlow().collect { (scheduledAdItem, adBreakTag) ->
            if (!shouldPlayAdBreak(adBreakTag)) return@collect

            // Main content is paused once, before the first break that passes shouldPlayAdBreak;
            // rejected breaks leave it untouched.
            if (lastAdItem == null) {
                mainContent.pause()
            }

            playAdBreak(scheduledAdItem, adBreakTag)

            lastAdItem = scheduledAdItem
        }

        // Only when at least one break played: the last played item goes to main content and the
        // video ad player is reset. Main content is resumed in every case.
        lastAdItem?.let {
            mainContent.addAdItem(it)
            videoAdPlayer.reset()
        }

        mainContent.resume()
    }

    /**
     * The flow is cold, so emit suspends until the collector has handled the break, and release
     * runs only after playback. The loop ends when the deque is empty.
     */
    private fun adBreakFlow() = flow {
        while (true) {
            val scheduledAdItem = adBreakQueue.removeFirstOrNull() ?: break
            waitForBitmovinAdBreak(scheduledAdItem)?.let { adBreakTag -> emit(scheduledAdItem to adBreakTag) }
            AdBreakLoader.release(scheduledAdItem)
        }
    }

    private suspend fun playAdBreak(scheduledAdItem: ScheduledAdItem, adBreakTag: AdBreakTagInternal) {
        adEventSender.sendAdBreakStart(adBreakTag, scheduledAdItem.adItem)

        adBreakTag.ads.forEach { ad ->
            val adIterator = adBreakTag.adIterator()
            playAdWithFallback(scheduledAdItem, ad, adIterator)
        }

        adEventSender.sendAdBreakEnd()
    }

    /**
     * Example: ad A returns Fallback, the iterator yields B, and B completes, giving one warning
     * and no error. If the iterator yields null instead, A's error is sent.
     */
    private suspend fun playAdWithFallback(scheduledAdItem: ScheduledAdItem, ad: Ad, adIterator: AdIterator) {
        var result = playAd(scheduledAdItem, ad)
        loop@ while (true) {
            when (val currentResult = result) {
                is PlayAdResult.Completed -> {
                    break@loop
                }

                is PlayAdResult.Failed -> {
                    adEventSender.sendError(currentResult.event)
                    break@loop
                }

                is PlayAdResult.Fallback -> {
                    adIterator.next()?.let {
                        adEventSender.sendWarning(
                            "Unable to play back ad: Falling back to ad from ad buffet",
                            PlayerWarningCode.AdvertisingGeneral
                        )
                        result = playAd(scheduledAdItem, it)
                    } ?: run {
                        adEventSender.sendError(currentResult.event)
                        break@loop
                    }
                }
            }
        }
    }

    private suspend fun playAd(
        scheduledAdItem: ScheduledAdItem,
        ad: Ad
    ): PlayAdResult {
        // The item carries the current ad only while it plays; once AdPlayback.playAd returns, the
        // ad is cleared and onAdFinished is sent, whatever the result.
        scheduledAdItem.setAd(ad)
        adEventConsumer.onAdStarted(ad)

        return AdPlayback.playAd(adPlaybackHandler, ad).also {
            scheduledAdItem.setAd(null)
            adEventConsumer.onAdFinished(ad)
        }
    }

    private suspend fun waitForBitmovinAdBreak(scheduledAdItem: ScheduledAdItem): AdBreakTagInternal? {
        val adBreak = AdBreakLoader.load(scheduledAdItem) ?: run {
            adEventSender.sendError(
                SourceEvent.Error(
                    SourceErrorCode.General,
                    "Cannot play ad: Ad break not loaded"
                )
            )
            return null
        }

        // A loaded break with no ads is dropped without an error event, but adBreakFlow still
        // releases it.
        if (adBreak.ads.isEmpty()) return null

        return adBreak as AdBreakTagInternal
    }
}
