/*
 * Forwards playback tracking callbacks for the current ad break to the ad event tracker and the
 * IMA ad player. onAdBreakStarted must run first to set the current item; until then
 * checkAdCompletion does nothing and source configs are dropped.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.a.VideoAdPlayer
import com.bitmovin.player.core.advertising.AdTrackingEvents
import com.bitmovin.player.core.advertising.ScheduledAdItem

internal class ImaAdBridge(
    private val adPlayer: ImaAdPlayer,
    private val bitmovinVideoAdPlayer: VideoAdPlayer,
    private val adEventSender: AdEventTracker,
) : AdBreakListener, AdTrackingEvents {

    private var currentAdItem: ScheduledAdItem? = null

    override fun onAdStalled() {
        // A null current item is still passed to the tracker; only a true result ends the IMA ad
        // break.
        if (adEventSender.tryFinishAd(currentAdItem)) {
            adPlayer.finishAdBreak()
        }
    }

    override fun checkAdCompletion() {
        if (currentAdItem == null) return
        // When the tracker reports the ad as started, the IMA player is told that content pause
        // was requested.
        if (adEventSender.tryStartAd(bitmovinVideoAdPlayer.duration, -1.0, currentAdItem)) {
            adPlayer.markContentPauseRequested()
        }
    }

    override fun onQuartile(quartile: AdQuartile) {
        adEventSender.tryTrackQuartile(quartile)
    }

    override fun onSourceLoaded(sourceConfig: SourceConfig) {
        currentAdItem?.setSourceConfig(sourceConfig)
    }

    override fun onAdBreakStarted(scheduledAdItem: ScheduledAdItem) {
        currentAdItem = scheduledAdItem
    }
}
