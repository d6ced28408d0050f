/*
 * Holds one snapshot of player state as an immutable data class that Gson maps to and from JSON.
 * Most JSON keys are named after getter calls, such as "getVolume", and @SerializedName maps them
 * onto plain property names. Every property has a default, so a missing key leaves the value at
 * false, zero, an empty string or null.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.SubtitleTrack
import com.google.gson.annotations.SerializedName

data class PlayerState(
    val isReady: Boolean = false,
    val isPlaying: Boolean = false,
    val hasEnded: Boolean = false,
    val isMuted: Boolean = false,
    val isStalled: Boolean = false,
    val isLive: Boolean = false,
    @SerializedName("getVolume") val volume: Int = 0,
    @SerializedName("getCurrentTime") val currentTime: Double = 0.0,
    @SerializedName("getDuration") val duration: Double = 0.0,
    @SerializedName("getVersion") val version: String = "",
    @SerializedName("getDroppedFrames") val droppedFrames: Int = 0,
    @SerializedName("getDroppedBufferLength") val droppedBufferLength: Double = 0.0,
    @SerializedName("getAudioBufferLength") val audioBufferLength: Double = 0.0,
    @SerializedName("getVideoBufferLength") val videoBufferLength: Double = 0.0,
    @SerializedName("getTotalStalledTime") val totalStalledTime: Double = 0.0,
    @SerializedName("getMaxTimeShift") val maxTimeShift: Double = 0.0,
    @SerializedName("getTimeShift") val timeShift: Double = 0.0,
    @SerializedName("getDownloadedVideoData") val downloadedVideoData: VideoQuality? = null,
    @SerializedName("getDownloadedAudioData") val downloadedAudioData: AudioQuality? = null,
    @SerializedName("getPlaybackVideoData") val playbackVideoData: VideoQuality? = null,
    @SerializedName("getPlaybackAudioData") val playbackAudioData: AudioQuality? = null,
    @SerializedName("getSubtitle") val subtitle: SubtitleTrack? = null,
    @SerializedName("getAudio") val audio: AudioTrack? = null
) {
    // Exposes the flag as a method call. The property's JVM getter is getHasEnded, so this method
    // does not clash with it.
    fun hasEnded(): Boolean {
        return hasEnded
    }
}
