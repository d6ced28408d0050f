/*
 * Adapts this player's ad tracking and content events into calls on one IMA VideoAdPlayerCallback,
 * attaching the current ad's media info to each call. The media info comes from the supplied
 * function at every event rather than being captured at construction, so it follows whichever ad
 * was loaded last. Equality and hash code delegate to the wrapped callback, so two wrappers around
 * the same callback are interchangeable when registering and unregistering.
 */
package com.bitmovin.player.core.a

import com.bitmovin.player.core.advertising.AdEventSource
import com.bitmovin.player.core.advertising.AdTrackingEvents
import com.bitmovin.player.core.media.TimeUtils
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.bitmovin.player.core.a.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Forwards ad player events to an IMA callback.
 *
 * @param [imaCallback] The IMA VideoAdPlayer callback.
 * @param [getAdMediaInfo] Method that provides the media info of the current ad.
 */
internal class AdPlayerCallbackWrapper(
    private val imaCallback: VideoAdPlayer.VideoAdPlayerCallback,
    private val getAdMediaInfo: () -> AdMediaInfo,
) : AdTrackingEvents, AdEventSource {

    /**
     * Evaluated anew on every event, so the wrapper never holds media info from an earlier ad.
     */
    private val adMediaInfo: AdMediaInfo
        get() = getAdMediaInfo()

    override fun onPlayStarted() {
        imaCallback.onPlay(adMediaInfo)
    }

    override fun onResumed() {
        imaCallback.onResume(adMediaInfo)
    }

    override fun onProgressUpdated(progressSeconds: Double, durationSeconds: Double) {
        val progress = VideoProgressUpdate(
            TimeUtils.toMillis(progressSeconds),
            TimeUtils.toMillis(durationSeconds),
        )

        imaCallback.onAdProgress(adMediaInfo, progress)
    }

    override fun onEnded() {
        imaCallback.onEnded(adMediaInfo)
    }

    /**
     * The position is dropped because IMA's pause callback takes only the media info.
     */
    override fun onPaused(progressSeconds: Double) {
        imaCallback.onPause(adMediaInfo)
    }

    override fun onLoadedEvent() {
        imaCallback.onLoaded(adMediaInfo)
    }

    override fun onErrorAt(progressSeconds: Double) {
        imaCallback.onError(adMediaInfo)
    }

    override fun onContentFinished() {
        imaCallback.onContentComplete()
    }

    override fun equals(other: Any?): Boolean {
        // Lets a wrapper built fresh in removeCallback match the one registered in addCallback.
        if (other is AdPlayerCallbackWrapper) return imaCallback == other.imaCallback
        return imaCallback == other
    }

    override fun hashCode(): Int {
        return imaCallback.hashCode()
    }
}
