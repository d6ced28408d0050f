/*
 * Formats the start and end labels of the player's progress. Non-VOD streams show clock times
 * taken from the timestamp fields. VOD shows durations measured from the end of the leading
 * padding.
 */
package app.player3

import app.flavor.DateMapper
import app.format.DurationFormatter
import app.format.TimeFormatter
import app.player4.ProgressTime
import app.player5.PlayerProgress
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import result.unwrap
import time.TimeSpan
import java.util.concurrent.TimeUnit

class PlaybackProgressMapper(
    private val durationMapper: DurationFormatter,
    private val zonedDateTimeMapper: DateMapper,
    private val timeMapper: TimeFormatter,
) {
    fun mapProgress(
        streamType: StreamType,
        playerProgress: PlayerProgress,
        streamPadding: StreamPaddingInfo,
        progressEpoch: Long = 0,
    ): ProgressTime {
        // For every non-VOD type, position and duration are epoch-millisecond timestamps that are
        // truncated to whole seconds. A timestamp that maps to null becomes an empty label, and
        // progressEpoch shifts only the start label.
        if (streamType != StreamType.VOD) {
            val start =
                zonedDateTimeMapper.fromEpochSeconds(TimeUnit.MILLISECONDS.toSeconds(playerProgress.uiPositionTimestampMs + progressEpoch)).unwrap()
                    ?.let { timeMapper.formatTime(it) } ?: ""
            val end =
                zonedDateTimeMapper.fromEpochSeconds(TimeUnit.MILLISECONDS.toSeconds(playerProgress.uiDurationTimestampMs)).unwrap()
                    ?.let { timeMapper.formatTime(it) } ?: ""
            return ProgressTime(start, end)
        }

        // Example: with position 65,000 ms, start padding 5,000 ms and progressEpoch 0, the label
        // is for 60,000 ms. The end label subtracts the same padding but never adds the epoch
        // offset.
        val start = durationMapper.formatDuration(TimeSpan.ofMillis(playerProgress.uiPositionMs - streamPadding.startMs + progressEpoch))
        val end = durationMapper.formatDuration(TimeSpan.ofMillis(playerProgress.uiDurationMs - streamPadding.startMs))
        return ProgressTime(start, end)
    }
}
