package com.bitmovin.player.cast

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.SubtitleTrack
import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default, so PlayerState() is a not-ready, paused, unmuted state with zeros, an empty
 * version and null tracks and qualities until values are supplied.
 */
data class PlayerState(
    val isReady: Boolean = false,
    val isPlaying: Boolean = false,
    val hasEnded: Boolean = false,
    val isMuted: Boolean = false,
    val isStalled: Boolean = false,
    val isLive: Boolean = false,
    @c_2("getVolume") val volume: Int = 0,
    @c_2("getCurrentTime") val currentTime: Double = 0.0,
    @c_2("getDuration") val duration: Double = 0.0,
    @c_2("getVersion") val version: String = "",
    @c_2("getDroppedFrames") val droppedFrames: Int = 0,
    @c_2("getDroppedBufferLength") val droppedBufferLength: Double = 0.0,
    @c_2("getAudioBufferLength") val audioBufferLength: Double = 0.0,
    @c_2("getVideoBufferLength") val videoBufferLength: Double = 0.0,
    @c_2("getTotalStalledTime") val totalStalledTime: Double = 0.0,
    @c_2("getMaxTimeShift") val maxTimeShift: Double = 0.0,
    @c_2("getTimeShift") val timeShift: Double = 0.0,
    @c_2("getDownloadedVideoData") val downloadedVideoData: VideoQuality? = null,
    @c_2("getDownloadedAudioData") val downloadedAudioData: AudioQuality? = null,
    @c_2("getPlaybackVideoData") val playbackVideoData: VideoQuality? = null,
    @c_2("getPlaybackAudioData") val playbackAudioData: AudioQuality? = null,
    @c_2("getSubtitle") val subtitle: SubtitleTrack? = null,
    @c_2("getAudio") val audio: AudioTrack? = null
) {
    /**
     * The hasEnded property compiles to getHasEnded() on the JVM, so this adds a hasEnded() call
     * for Java callers without a signature clash.
     */
    fun hasEnded(): Boolean {
        return hasEnded
    }
}
