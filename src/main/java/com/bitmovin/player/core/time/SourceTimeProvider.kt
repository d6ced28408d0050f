/*
 * Derives the current time, time-shift offset and live edge time for the current source from the
 * store's playhead mode and the source's window information. Every getter returns 0.0 when there
 * is no current source. The offset and live edge getters also return 0.0 unless the window is a
 * LiveWindowInformation.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.exoplayer.ExoPlayerApi
import com.bitmovin.player.core.factory.SourceProvider
import com.bitmovin.player.core.media.TimeUtils
import com.bitmovin.player.core.playhead.PlayheadMode
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceEntry

internal class SourceTimeProvider(
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val exoPlayer: ExoPlayerApi,
) : BufferState {

    /**
     * Returns null when there is no current source or its window is missing or not live, so both
     * callers share one 0.0 fallback.
     */
    private fun resolveWindowAndType(): Pair<LiveWindowInformation, SourceType>? {
        val source = sourceProvider.getCurrentSource() ?: return null
        val entry = store.getEntry(SourceEntry::class, source.id)
        val windowInfo = entry.windowInformation.value as? LiveWindowInformation
            ?: return null
        return windowInfo to source.config.type
    }

    override val currentTime: Double
        get() {
            val source = sourceProvider.getCurrentSource() ?: return 0.0
            // During a seek, the origin time is reported only if the seek started from this
            // source. In time-shift mode, the mode's time is reported. Otherwise
            // LiveLatencyUtils.computeLatency works from the window, the ExoPlayer position and
            // the source type, and a null result becomes 0.0.
            return when (val mode = store.playbackState.playheadMode.value) {
                is PlayheadMode.SeekMode -> if (mode.from.sourceId != source.id) 0.0 else mode.from.time
                is PlayheadMode.TimeShiftMode -> mode.time
                is PlayheadMode.PlaybackStateFlow -> {
                    val entry = store.getEntry(SourceEntry::class, source.id)
                    val windowInfo = entry.windowInformation.value
                    windowInfo?.let { info ->
                        LiveLatencyUtils.computeLatency(
                            info,
                            exoPlayer.currentPosition,
                            source.config.type,
                        )
                    }
                }
            } ?: 0.0
        }

    override val timeShiftOffset: Double
        get() {
            val (windowInfo, sourceType) = resolveWindowAndType() ?: return 0.0
            // Example with windowStartTime 10000 and sessionStartTime 4000: for HLS the shift is
            // the window offset 6000, giving 10000-4000-6000 = 0; for other types the shift is
            // 10000, giving -4000 before TimeUtils.toSeconds.
            val milliseconds = windowInfo.windowStartTime - windowInfo.sessionStartTime -
                windowInfo.shiftForSourceType(0, sourceType)
            return TimeUtils.toSeconds(milliseconds)
        }

    override val liveEdgeTime: Double
        get() {
            val (windowInfo, sourceType) = resolveWindowAndType() ?: return 0.0
            // With the same numbers, HLS gives 10000-6000 = 4000 (the session start), while other
            // types give 10000-10000 = 0, before conversion.
            return TimeUtils.toSeconds(
                windowInfo.windowStartTime - windowInfo.shiftForSourceType(0, sourceType),
            )
        }

    override fun dispose() = Unit
}
