/*
 * Turns ad playback callbacks into player ad events. It tracks whether it is idle, inside an ad
 * break or inside an ad, so that break-started, ad-started, quartile and finished events come out
 * in a consistent order. The try* methods let a caller start, finish or track an ad ahead of the
 * regular callbacks and raise a nesting counter. The next onAdStarted then uses up that counter
 * instead of emitting a second AdStarted. Every method except trackAdClicked is synchronized on
 * the instance, so state and counter change together.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.time.TimeService

internal open class AdEventTracker(
    private val eventEmitter: EventEmitter,
    private val timeService: TimeService
) {
    /**
     * Moves None to AdBreak to Ad. Finishing, skipping or an error drops back to AdBreak, and only
     * trackAdBreakFinished returns it to None.
     */
    private var adState: AdState = AdState.None
    /**
     * Counts ads announced through tryStartAd whose regular onAdStarted has not arrived yet;
     * tryTrackQuartile and tryFinishAd act only while it is above zero.
     */
    private var adNestingDepth = 0

    @Synchronized
    fun onAdStarted(
        time: Double,
        duration: Double,
        ad: ScheduledAdItem?
    ) {
        // Example: tryStartAd emitted AdStarted and set the depth to 1, so the later onAdStarted
        // drops it to 0 and returns, and the ad is reported once.
        if (adNestingDepth > 0) {
            adNestingDepth--
            return
        }

        emitAdStarted(time, duration, ad)
    }

    @Synchronized
    fun tryStartAd(
        time: Double,
        duration: Double,
        ad: ScheduledAdItem?
    ): Boolean {
        // Refuses while a break or ad is already active, leaving the counter unchanged.
        if (adState != AdState.None) {
            return false
        }

        adNestingDepth++
        emitAdStarted(time, duration, ad)
        return true
    }

    private fun emitAdStarted(
        time: Double,
        duration: Double,
        ad: ScheduledAdItem?
    ) {
        // An ad starting outside a break first opens one, passing the ad's status holder when it
        // is an AdBreak and null otherwise.
        if (adState == AdState.None) {
            trackAdBreakStarted(ad?.adStatusHolder as? AdBreak)
        }

        adState = AdState.Ad

        // With a null ad the state still becomes Ad, but no AdStarted is emitted.
        if (ad == null) return

        // A time-service duration of -1.0 is replaced by 0.0 before the ad's position value is
        // computed.
        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Ima,
                null,
                0,
                time,
                ad.getPositionValue(timeService.duration.takeUnless { it == -1.0 }
                    ?: 0.0),
                ad.adItem.position,
                duration,
                ad.ad
            )
        )
    }

    @Synchronized
    fun tryTrackQuartile(adQuartile: AdQuartile): Boolean {
        if (adNestingDepth == 0) {
            return false
        }

        trackQuartile(adQuartile)
        return true
    }

    @Synchronized
    fun trackQuartile(adQuartile: AdQuartile) {
        if (adState != AdState.Ad) {
            return
        }

        eventEmitter.emit(PlayerEvent.AdQuartile(adQuartile))
    }

    @Synchronized
    fun trackAdBreakStarted(adBreak: AdBreak?) {
        adState = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdBreakStarted(adBreak))
    }

    @Synchronized
    fun trackAdBreakFinished(adBreak: AdBreak?) {
        // Prevents a second AdBreakFinished when no break is open.
        if (adState == AdState.None) {
            return
        }

        adState = AdState.None
        eventEmitter.emit(PlayerEvent.AdBreakFinished(adBreak))
    }

    @Synchronized
    fun tryFinishAd(ad: ScheduledAdItem?): Boolean {
        if (adNestingDepth == 0) {
            return false
        }

        trackAdFinished(ad)
        return true
    }

    @Synchronized
    fun trackAdFinished(ad: ScheduledAdItem?) {
        // Falling back to AdBreak rather than None means the next ad in the break does not open a
        // new break.
        if (adState != AdState.Ad) {
            return
        }

        adState = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdFinished(ad?.ad))
    }

    @Synchronized
    fun trackAdSkipped(ad: ScheduledAdItem?) {
        // Unlike trackAdFinished, skipping and errors set AdBreak and emit whatever the current
        // state is.
        adState = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdSkipped(
            ad?.ad
        ))
    }

    fun trackAdClicked(adClickThroughUrl: String?) {
        eventEmitter.emit(PlayerEvent.AdClicked(adClickThroughUrl))
    }

    @Synchronized
    fun trackAdError(adErrorEvent: PlayerEvent.AdError) {
        adState = AdState.AdBreak
        eventEmitter.emit(adErrorEvent)
    }

    private enum class AdState {
        None, AdBreak, Ad
    }
}
