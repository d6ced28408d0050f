/*
 * Reads playback facts from a cast MediaStatus: tracks, active tracks, position, volume, live
 * window and player state. Every function accepts a null status and then yields an empty list,
 * null, NO_TRACK, zero or false. Tracks are mapped through CastTrackMapper, and an active track is
 * found by matching the mapped ids back against the status's active track ids.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.cast.CastTrackMapper.toAudioTrack
import com.bitmovin.player.core.cast.CastTrackMapper.toSubtitleTrack
import com.bitmovin.player.core.track.DefaultTracks
import com.bitmovin.player.core.media.TimeUtils
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

internal object CastMediaTracks {
    fun getActiveAudioTrack(status: MediaStatus?, availableAudioTracks: List<AudioTrack>): AudioTrack? =
        availableAudioTracks.findActiveTrack(status)

    fun getAudioTracks(status: MediaStatus?): List<AudioTrack> =
        getRawAudioTracks(status).map { it.toAudioTrack() }

    fun getRawAudioTracks(status: MediaStatus?): List<MediaTrack> =
        status?.mediaInfo?.mediaTracks?.filter { it.type == MediaTrack.TYPE_AUDIO }.orEmpty()

    /**
     * Unlike the audio variant, this never returns null: with no active subtitle it yields
     * DefaultTracks.NO_TRACK.
     */
    fun getActiveSubtitleTrack(status: MediaStatus?, availableSubtitleTracks: List<SubtitleTrack>): SubtitleTrack =
        availableSubtitleTracks.findActiveTrack(status) ?: DefaultTracks.NO_TRACK

    fun getSubtitleTracks(status: MediaStatus?): List<SubtitleTrack> =
        getRawSubtitleTracks(status).map { it.toSubtitleTrack() }

    /**
     * Only text tracks of subtype none, captions, subtitles or unknown are kept, so other text
     * subtypes such as chapters or descriptions are dropped.
     */
    fun getRawSubtitleTracks(status: MediaStatus?): List<MediaTrack> =
        status?.mediaInfo?.mediaTracks
            ?.filter { track ->
                track.type == MediaTrack.TYPE_TEXT &&
                    track.subtype in listOf(
                    MediaTrack.SUBTYPE_NONE, MediaTrack.SUBTYPE_CAPTIONS,
                    MediaTrack.SUBTYPE_SUBTITLES, MediaTrack.SUBTYPE_UNKNOWN
                )
            }
            .orEmpty()

    fun getCurrentTimeSeconds(status: MediaStatus?) = status?.let { TimeUtils.toSeconds(it.streamPosition) } ?: 0.0

    fun isFinished(status: MediaStatus?) = status?.playerState == MediaStatus.PLAYER_STATE_IDLE &&
        status.idleReason == MediaStatus.IDLE_REASON_FINISHED

    /**
     * The stream volume is scaled by 100 and truncated, so 0.457 gives 45; a missing status or
     * volume gives 0.
     */
    fun getVolumePercent(status: MediaStatus?): Int = (status?.streamVolume?.times(100))?.toInt() ?: 0

    fun getLiveWindowDuration(status: MediaStatus?): Double {
        val range = status?.liveSeekableRange ?: return 0.0
        // Start minus end, capped at zero: a range from 1000 to 61000 ms gives -60000 ms before
        // the conversion to seconds.
        val dvrWindowMs = (range.startTime - range.endTime).coerceAtMost(0)
        return TimeUtils.toSeconds(dvrWindowMs)
    }

    fun getLiveOffset(status: MediaStatus?): Double {
        val range = status?.liveSeekableRange ?: return 0.0
        // Position minus the live edge, capped at zero: a position of 50000 ms with an edge at
        // 61000 ms gives -11000 ms.
        val liveOffsetMs = (status.streamPosition - range.endTime).coerceAtMost(0)
        return TimeUtils.toSeconds(liveOffsetMs)
    }

    fun isPlaying(status: MediaStatus?): Boolean = status?.playerState == MediaStatus.PLAYER_STATE_PLAYING

    fun isPaused(status: MediaStatus?): Boolean = status?.playerState == MediaStatus.PLAYER_STATE_PAUSED

    fun isPlayingOrBuffering(status: MediaStatus?): Boolean = isPlaying(status) || isBuffering(status)

    fun isBuffering(status: MediaStatus?): Boolean = status?.playerState == MediaStatus.PLAYER_STATE_BUFFERING

    /**
     * Returns the first track other than NO_TRACK whose id, parsed as a number, is among the
     * active track ids. CastTrackMapper stores the numeric cast id as a string.
     */
    private fun <T : Track> List<T>.findActiveTrack(status: MediaStatus?): T? =
        find { it.id != DefaultTracks.NO_TRACK.id && status?.activeTrackIds?.contains(it.id.toLong()) == true }
}
