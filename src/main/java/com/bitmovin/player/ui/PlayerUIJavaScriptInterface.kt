/*
 * Exposes a player, its user-interface API and a remote-control API to JavaScript in a WebView
 * through methods marked @JavascriptInterface; most of these forward straight to the player and
 * return structured results as JSON strings. Current time, buffer levels, duration and the live
 * flag are not read from the player on each call. Instead, a coroutine copies them into fields
 * every 100 ms, and the getters return those cached copies. Source-load, ready and source-unloaded
 * listeners start and reset that polling. Play, seek, timeShift and pause run as coroutines on the
 * same scope, so dispose, which cancels the scope, has to be the last call.
 */
package com.bitmovin.player.ui

import android.net.Uri
import android.webkit.JavascriptInterface

import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.api.RemoteControlAPI
import com.bitmovin.player.api.UserInterfaceAPI
import com.bitmovin.player.api.event.data.ReadyEvent
import com.bitmovin.player.api.event.data.SourceLoadEvent
import com.bitmovin.player.api.event.data.SourceUnloadedEvent
import com.bitmovin.player.api.event.listener.OnReadyListener
import com.bitmovin.player.api.event.listener.OnSourceLoadListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.config.vr.Vector3
import com.bitmovin.player.config.vr.ViewingDirection
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferType
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.util.extensions.StringUtils
import com.bitmovin.player.util.extensions.ThumbnailUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Also implements PlayerUIListener, so the UI callbacks from JavaScript can be passed on to the
 * given playerUIListener.
 */
class PlayerUIJavaScriptInterface(
    private val player: BitmovinPlayer,
    private val userInterface: UserInterfaceAPI<*>,
    private val playerUIListener: PlayerUIListener,
    private val cast: RemoteControlAPI,
    scopeProvider: ScopeProvider
) : PlayerUIListener {

    /**
     * Handle of the polling coroutine. It is null while no polling runs, and onReady relies on
     * that to decide whether to start polling.
     */
    private var timingJob: Job? = null
    /**
     * Written only by the polling loop and read by the JavaScript getters, so a getter can lag the
     * player by up to about one 100 ms interval. These fields go back to 0.0 on unload and
     * dispose.
     */
    private var currentTime: Double = 0.0
    private var audioBufferLength: Double = 0.0
    private var videoBufferLength: Double = 0.0

    private val scope = scopeProvider.createScope()

    /**
     * Seeded from the player at construction so the getters return real values before the first
     * poll. They are also refreshed on unload, because polling has stopped by then.
     */
    private var duration: Double = player.duration
    private var live: Boolean = player.isLive

    /**
     * Kept in fields so that dispose can remove the same listener instances that init registered.
     */
    private val sourceLoadListener = OnSourceLoadListener { event -> onSourceLoad(event) }
    private val sourceUnloadedListener = OnSourceUnloadedListener { event -> onSourceUnloaded(event) }
    private val readyListener = OnReadyListener { event -> onReady(event) }

    /**
     * Polling starts at once only if the player already reports a positive duration; otherwise it
     * waits for a source-load or ready event. These property initializers run before this block,
     * so the listener fields are set when they are registered.
     */
    init {
        if (player.duration > 0) {
            startCachingTimingInformation()
        }
        player.addEventListener(sourceLoadListener)
        player.addEventListener(sourceUnloadedListener)
        player.addEventListener(readyListener)
    }

    private fun startCachingTimingInformation() {
        // Cancelling the old job first keeps only one loop writing the fields. For example, two
        // source loads in a row replace the first loop instead of adding a second.
        timingJob?.cancel()

        timingJob = scope.launch {
            // Cancellation is cooperative: the loop stops at its next isActive check or at the
            // cancellable delay.
            while (isActive) {
                currentTime = player.currentTime
                // Forward buffer duration is read separately for audio and for video.
                audioBufferLength = player.buffer.getLevel(BufferType.FORWARD_DURATION, MediaType.AUDIO).level
                videoBufferLength = player.buffer.getLevel(BufferType.FORWARD_DURATION, MediaType.VIDEO).level
                duration = player.duration
                live = player.isLive

                delay(100)
            }
        }
    }

    /**
     * Duration and live are not cleared here. onSourceUnloaded re-reads them, and dispose leaves
     * them as they are.
     */
    private fun resetTimingInformation() {
        timingJob?.cancel()
        timingJob = null

        currentTime = 0.0
        audioBufferLength = 0.0
        videoBufferLength = 0.0
    }

    private fun onSourceLoad(event: SourceLoadEvent) {
        startCachingTimingInformation()
    }

    /**
     * Starts polling only when none is running, so a ready event that follows a source load does
     * not restart the loop.
     */
    private fun onReady(event: ReadyEvent) {
        if (timingJob == null) {
            startCachingTimingInformation()
        }
    }

    /**
     * Polling stops here, so duration and live are read once more to match the player's unloaded
     * state.
     */
    private fun onSourceUnloaded(event: SourceUnloadedEvent) {
        resetTimingInformation()

        duration = player.duration
        live = player.isLive
    }

    /**
     * Listeners are removed before the reset, so no later event can restart polling. Cancelling
     * the scope also cancels any play, seek, timeShift or pause coroutine still pending, and
     * launches made after this never run.
     */
    fun dispose() {
        player.removeEventListener(sourceLoadListener)
        player.removeEventListener(sourceUnloadedListener)
        player.removeEventListener(readyListener)

        resetTimingInformation()

        scope.cancel()
    }

    /**
     * Utility method to convert an object to a JSON string using the [JsonConverter].
     */
    private fun Any?.toJson() = JsonConverter.getInstance().toJson(this)

    @JavascriptInterface
    fun getConfig(): String {
        // A null config becomes "{}", so the page always receives an object string.
        return player.config?.toJson() ?: "{}"
    }

    @JavascriptInterface
    fun getAudio(): String? {
        return player.audio.toJson()
    }

    @JavascriptInterface
    fun getSubtitle(): String? {
        return player.subtitle.toJson()
    }

    @JavascriptInterface
    fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
    }

    @JavascriptInterface
    fun getPlaybackSpeed(): Float {
        return player.playbackSpeed
    }

    @JavascriptInterface
    fun isLive(): Boolean {
        // Returns the cached flag, not player.isLive, so it follows the polling cadence.
        return live
    }

    @JavascriptInterface
    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    @JavascriptInterface
    fun getDuration(): Double {
        // Cached like isLive. After an unload it holds the value re-read in onSourceUnloaded.
        return duration
    }

    @JavascriptInterface
    fun isStalled(): Boolean {
        return player.isStalled
    }

    @JavascriptInterface
    fun getMaxTimeShift(): Double {
        return player.maxTimeShift
    }

    @JavascriptInterface
    fun getTimeShift(): Double {
        return player.timeShift
    }

    @JavascriptInterface
    fun getCurrentTime(): Double {
        // Cached by the polling loop, and 0.0 after an unload or dispose until polling restarts.
        return currentTime
    }

    @JavascriptInterface
    fun getAudioBufferLength(): Double {
        return audioBufferLength
    }

    @JavascriptInterface
    fun getVideoBufferLength(): Double {
        return videoBufferLength
    }

    @JavascriptInterface
    fun isMuted(): Boolean {
        return player.isMuted
    }

    @JavascriptInterface
    fun getVolume(): Int {
        return player.volume
    }

    @JavascriptInterface
    fun setViewingDirection(viewingDirectionString: String?) {
        // JavaScript passes the direction as a JSON string, which JsonConverter turns into a
        // ViewingDirection before it is assigned.
        val vector = JsonConverter.getInstance().fromJson(viewingDirectionString, ViewingDirection::class.java)
        player.vr.viewingDirection = vector
    }

    @JavascriptInterface
    fun getViewingDirection(): String? {
        return player.vr.viewingDirection.toJson()
    }

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean {
        return player.vr.isGyroscopeEnabled
    }

    @JavascriptInterface
    fun moveViewingDirection(directionString: String?) {
        // The argument is JSON for a Vector3 that is handed to the player's moveViewingDirection.
        val vector = JsonConverter.getInstance().fromJson(directionString, Vector3::class.java)
        player.vr.moveViewingDirection(vector)
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vr.viewingDirectionChangeEventInterval = interval
    }

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double {
        return player.vr.viewingDirectionChangeEventInterval
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vr.viewingDirectionChangeThreshold = threshold
    }

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double {
        return player.vr.viewingDirectionChangeThreshold
    }

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.setVolume(volume)
    }

    @JavascriptInterface
    fun mute() {
        player.mute()
    }

    @JavascriptInterface
    fun unmute() {
        player.unmute()
    }

    @JavascriptInterface
    fun play(): Job {
        // The player call runs inside the scope instead of in this method, and the Job is returned
        // to the caller.
        return scope.launch {
            player.play()
        }
    }

    @JavascriptInterface
    fun seek(time: Double): Job {
        return scope.launch {
            player.seek(time)
        }
    }

    @JavascriptInterface
    fun timeShift(time: Double) {
        // Uses the same launch as seek, but the Job is not returned.
        scope.launch {
            player.timeShift(time)
        }
    }

    @JavascriptInterface
    fun pause(): Job {
        return scope.launch {
            player.pause()
        }
    }

    @JavascriptInterface
    fun isPaused(): Boolean {
        return player.isPaused
    }

    @JavascriptInterface
    fun getAvailableVideoQualities(): String {
        return player.availableVideoQualities.toJson()
    }

    @JavascriptInterface
    fun getVideoQuality(): String? {
        return player.videoQuality.toJson()
    }

    @JavascriptInterface
    fun setVideoQuality(videoQualityID: String?) {
        player.setVideoQuality(videoQualityID)
    }

    @JavascriptInterface
    fun getPlaybackVideoData(): String {
        return player.playbackVideoData.toJson()
    }

    @JavascriptInterface
    fun getPlaybackAudioData(): String {
        return player.playbackAudioData.toJson()
    }

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int {
        return player.droppedVideoFrames
    }

    @JavascriptInterface
    override fun uiReady() {
        playerUIListener.uiReady()
    }

    @JavascriptInterface
    override fun setUiSizes(head: Double, bottom: Double) {
        playerUIListener.setUiSizes(head, bottom)
    }

    @JavascriptInterface
    fun castVideo() {
        cast.castVideo()
    }

    @JavascriptInterface
    fun castStop() {
        cast.castStop()
    }

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean {
        return userInterface.isPictureInPictureAvailable()
    }

    @JavascriptInterface
    fun isPictureInPicture(): Boolean {
        return userInterface.isPictureInPicture()
    }

    @JavascriptInterface
    fun exitPictureInPicture() {
        userInterface.exitPictureInPicture()
    }

    @JavascriptInterface
    fun enterPictureInPicture() {
        userInterface.enterPictureInPicture()
    }

    @JavascriptInterface
    fun exitFullscreen() {
        userInterface.exitFullscreen()
    }

    @JavascriptInterface
    fun enterFullscreen() {
        userInterface.enterFullscreen()
    }

    @JavascriptInterface
    fun setSubtitle(trackId: String?) {
        player.setSubtitle(trackId)
    }

    @JavascriptInterface
    fun setAudio(trackId: String?) {
        player.setAudio(trackId)
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.vr.setGyroscopeEnabled(false)
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.vr.setGyroscopeEnabled(true)
    }

    @JavascriptInterface
    fun isFullscreen(): Boolean {
        return userInterface.isFullscreen()
    }

    @JavascriptInterface
    fun isCastAvailable(): Boolean {
        return cast.isCastAvailable()
    }

    @JavascriptInterface
    fun isCasting(): Boolean {
        return cast.isCasting()
    }

    @JavascriptInterface
    fun getThumbnail(time: Double): String {
        // Declared var because file URIs are swapped for a rewritten copy below.
        var thumbnailInfo = player.getThumbnail(time)

        // Only file-scheme URIs are rewritten. Each newline in the URI string becomes %0A and the
        // result is parsed again; for example, "a\nb" becomes "a%0Ab". A null result skips this
        // step and is serialized as it is.
        if (thumbnailInfo != null && StringUtils.areEqual(thumbnailInfo.uri.scheme, "file")) {
            val url = Uri.parse(thumbnailInfo.uri.toString().replace("\n", "%0A"))

            thumbnailInfo = ThumbnailUtils.copyWithUri(thumbnailInfo, url)
        }

        return thumbnailInfo.toJson()
    }

    @JavascriptInterface
    fun getAvailableAudio(): String {
        return player.availableAudio.toJson()
    }

    @JavascriptInterface
    fun getAudioQuality(): String? {
        // Same conversion as the toJson extension, written out in full.
        return JsonConverter.getInstance().toJson(player.audioQuality)
    }

    @JavascriptInterface
    fun setAudioQuality(qualityID: String?) {
        player.setAudioQuality(qualityID)
    }

    @JavascriptInterface
    fun getAvailableAudioQualities(): String {
        return player.availableAudioQualities.toJson()
    }

    @JavascriptInterface
    fun getAvailableSubtitles(): String {
        return player.availableSubtitles.toJson()
    }
}
