/*
 * Implements the IMA ad player contract on top of a BitmovinVideoAdPlayer. IMA's load, play, pause
 * and stop requests become calls on that player, and progress and volume are read from it.
 * Callbacks from IMA are wrapped so that player events and main-content completion reach them with
 * the media info stored by the latest loadAd. loadAd must run before any wrapped callback fires,
 * because the wrapper reads the lateinit mediaInfo, and reading it uninitialized throws.
 */
package com.bitmovin.player.core.a

import com.bitmovin.player.core.ima.MainContentObserver
import com.bitmovin.player.core.media.TimeUtils
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.bitmovin.player.core.a.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Implements the IMA [VideoAdPlayer] by delegating to a [BitmovinVideoAdPlayer].
 */
internal class VideoAdPlayerAdapter(
    private val bitmovinVideoAdPlayer: BitmovinVideoAdPlayer,
    private val imaMainContentObserver: MainContentObserver,
) : VideoAdPlayer {

    /**
     * Current ad media info.
     */
    private lateinit var mediaInfo: AdMediaInfo

    /**
     * Retrieves the ad player's progress.
     */
    override fun getAdProgress(): VideoProgressUpdate {
        // A negative duration means the ad is not ready: a duration of -1 yields
        // VIDEO_TIME_NOT_READY, while 0 already produces a real progress update.
        return if (bitmovinVideoAdPlayer.duration < 0) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(
                TimeUtils.toMillis(bitmovinVideoAdPlayer.currentTime),
                TimeUtils.toMillis(bitmovinVideoAdPlayer.duration),
            )
        }
    }

    /**
     * Retrieves the ad player's volume.
     */
    override fun getVolume(): Int {
        return bitmovinVideoAdPlayer.volume
    }

    /**
     * Adds a callback to the ad player.
     */
    override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        // The lambda reads mediaInfo at event time, so one registration serves every ad loaded
        // later.
        val callbackWrapper = AdPlayerCallbackWrapper(videoAdPlayerCallback) { mediaInfo }

        bitmovinVideoAdPlayer.addEventListener(callbackWrapper)
        imaMainContentObserver.addCallback(callbackWrapper)
    }

    /**
     * Loads the current media stream into the player.
     */
    override fun loadAd(mediaInfo: AdMediaInfo, podInfo: AdPodInfo) {
        this.mediaInfo = mediaInfo
        bitmovinVideoAdPlayer.load(mediaInfo.url)
    }

    override fun pauseAd(mediaInfo: AdMediaInfo) {
        bitmovinVideoAdPlayer.pause()
    }

    override fun playAd(mediaInfo: AdMediaInfo) {
        bitmovinVideoAdPlayer.play()
    }

    /**
     * Releases the ad player.
     */
    override fun release() {
        bitmovinVideoAdPlayer.unload()
    }

    /**
     * Removes the specified callback.
     */
    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        // A new wrapper works for removal because wrappers compare equal through their wrapped
        // callback.
        val callbackWrapper = AdPlayerCallbackWrapper(videoAdPlayerCallback) { mediaInfo }

        bitmovinVideoAdPlayer.removeEventListener(callbackWrapper)
        imaMainContentObserver.removeCallback(callbackWrapper)
    }

    /**
     * Stopping unloads the player just as release does, and the passed media info is not used.
     */
    override fun stopAd(mediaInfo: AdMediaInfo) {
        bitmovinVideoAdPlayer.unload()
    }
}
