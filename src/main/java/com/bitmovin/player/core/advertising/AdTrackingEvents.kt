package com.bitmovin.player.core.advertising

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

/**
 * Every callback has an empty default, so implementers override only the events they handle.
 */
internal interface AdTrackingEvents {
    /**
     * Emitted when the ad starts playback.
     */
    fun onAdStarted() {}

    /**
     * Emitted when the playback is paused.
     */
    fun onAdPaused() {}

    /**
     * Emitted when the playback has been resumed.
     */
    fun onAdResumed() {}

    /**
     * Emitted when the playback position has changed.
     */
    fun onAdTimeUpdate(time: Double) {}

    /**
     * Emitted regularly while playing an ad as tracking progress events.
     */
    fun onAdProgress(position: Double, duration: Double) {}

    /**
     * Emitted when the volume is changed.
     */
    fun onAdVolumeChanged(volume: Double) {}

    /**
     * Emitted when a seek operation has completed.
     */
    fun onAdSeeked(position: Double) {}

    /**
     * Emitted when an ad quartile is reached.
     */
    fun onAdQuartile(adQuartile: AdQuartile) {}

    /**
     * Called when an ad's source is loaded.
     *
     * @param adSourceConfig The configuration of the ad source that has been loaded.
     */
    fun onAdSourceLoaded(adSourceConfig: SourceConfig) {}

    /**
     * Emitted on ad playback completion.
     */
    fun onAdCompleted() {}

    fun onAdSkipped() {}
}
