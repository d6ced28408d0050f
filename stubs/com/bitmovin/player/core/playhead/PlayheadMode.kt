/**
 * Stand-in for the player SDK's playhead modes (not in the tree), in the shape SeekController writes
 * them and SourceTimeProvider reads them: how the store's playhead moves. `PlaybackStateFlow`: it follows
 * playback; `SeekMode`: a seek from one position to another; `TimeShiftMode`: a live time shift to `time`.
 */
package com.bitmovin.player.core.playhead

internal sealed class PlayheadMode {
    object PlaybackStateFlow : PlayheadMode()

    data class SeekMode(
        val from: PlayheadPosition,
        val to: PlayheadPosition,
        val visibility: PlayheadVisibility,
    ) : PlayheadMode()

    data class TimeShiftMode(val time: Double) : PlayheadMode()
}

/** A position (seconds) in a source. */
internal data class PlayheadPosition(val sourceId: String?, val time: Double)

/** Whether a seek was asked for by the API user (Public) or by the player itself (Internal). */
internal enum class PlayheadVisibility { Public, Internal }
