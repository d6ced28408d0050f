/*
 * Builds a PlayerProgress snapshot from raw player values, choosing one of four builders by stream
 * type. VOD uses only the player's current time and duration. Live, restart and replay require an
 * Epg asset and place progress on the programme's date range in milliseconds, passing the padding
 * through. For those three types a non-Epg asset makes create return null. A replay that has ended
 * is built by the restart builder.
 */
package app.player3

import app.playback.ContentItem
import app.player5.PlayerProgress
import app.player5.StreamPadding
import app.player5.StreamType
import app.settings.AppSettings

class StreamProgressBuilder(
    private val dateTimeProvider: AppSettings,
) {
    companion object

    /**
     * Live ignores the player's own time: the first three values are zero, and the range comes
     * from the asset's start and end seconds times 1000.
     */
    private fun buildLive(
        streamPadding: StreamPadding,
        asset: ContentItem.Epg,
        isVideoEnded: Boolean,
        isCast: Boolean,
        isPlaying: Boolean,
        isBuffering: Boolean,
        isCasting: Boolean,
    ): PlayerProgress = run {
        val start = asset.streamDateRange.startSeconds * 1000L
        val end = asset.streamDateRange.endSeconds * 1000

        val duration = dateTimeProvider.getDurationMillis()

        // Example: start 1,000,000 ms, end 4,600,000 ms and end padding 60,000 ms give 5,540,000
        // for the seventh value. The tenth value is always true here, whereas restart computes it
        // from the distance to position zero.
        PlayerProgress(
            0L,
            0L,
            0L,
            start,
            end,
            duration,
            end + start - streamPadding.end,
            streamPadding.start,
            streamPadding.end,
            true,
            isVideoEnded,
            isCast,
            isPlaying,
            isBuffering,
            isCasting,
        )
    }

    /**
     * Replay treats the player's time and duration as offsets from the programme start. Its
     * isVideoEnded value is always false, because ended replays go to buildRestart.
     */
    private fun buildReplay(
        streamPadding: StreamPadding,
        asset: ContentItem.Epg,
        currentTime: Double,
        duration: Double,
        isCast: Boolean,
        isPlaying: Boolean,
        isBuffering: Boolean,
        isCasting: Boolean,
    ): PlayerProgress = run {
        // Conversion truncates, so 12.3456 s becomes 12,345 ms.
        val currentTimeMs = (currentTime * 1000).toLong()
        val durationMs = (duration * 1000).toLong()
        val adjustedStartTimestamp = 1000 * asset.streamDateRange.startSeconds

        // Example: programme start 1,000 s, time 60 s, duration 3,600 s and end padding 300,000 ms
        // give 1,000,000 ms as the start, 1,060,000 ms as the current timestamp, and 4,300,000 ms
        // for the seventh value.
        PlayerProgress(
            currentTimeMs,
            durationMs,
            currentTimeMs,
            durationMs,
            adjustedStartTimestamp,
            currentTimeMs + adjustedStartTimestamp,
            adjustedStartTimestamp + durationMs - streamPadding.end,
            streamPadding.start,
            streamPadding.end,
            false,
            false,
            isCast,
            isPlaying,
            isBuffering,
            isCasting,
        )
    }

    private fun buildRestart(
        streamPadding: StreamPadding,
        asset: ContentItem.Epg,
        forward: Double,
        back: Double,
        isVideoEnded: Boolean,
        isCast: Boolean,
        isPlaying: Boolean,
        isBuffering: Boolean,
        isCasting: Boolean,
    ): PlayerProgress = run {
        val forwardMs = (forward * 1000).toLong()
        // The back offset is negated, so back 120 s with forward 30 s gives position -90,000 ms.
        val backMs = -(back * 1000).toLong()
        val position = backMs + forwardMs
        // backMs is zero or negative whenever back is non-negative, so for a non-negative
        // programme start the programme start is chosen.
        val streamStart = maxOf(backMs, asset.streamDateRange.startSeconds * 1000L)
        val streamEnd = asset.streamDateRange.endSeconds * 1000

        // The tenth value is true while position is above -30,000 ms, that is, less than 30 s
        // behind. Position -90,000 makes it false, and position -10,000 makes it true.
        PlayerProgress(
            position,
            backMs,
            position,
            streamStart,
            streamEnd,
            streamEnd + position,
            streamEnd + streamStart - streamPadding.end,
            streamPadding.start,
            streamPadding.end,
            -position < 30_000L,
            isVideoEnded,
            isCast,
            isPlaying,
            isBuffering,
            isCasting,
        )
    }

    private fun buildVod(
        currentTime: Double,
        duration: Double,
        isVideoEnded: Boolean,
        isCast: Boolean,
        isPlaying: Boolean,
        isBuffering: Boolean,
        isCasting: Boolean,
    ): PlayerProgress = run {
        val currentTimeMs = (currentTime * 1000).toLong()
        val durationMs = (duration * 1000).toLong()
        // A negative duration becomes 0 in the fourth value, while the raw durationMs is still
        // passed as the second. All timeline and padding values are zero for VOD.
        val stableDuration = durationMs.coerceAtLeast(0L)

        PlayerProgress(
            currentTimeMs,
            durationMs,
            currentTimeMs,
            stableDuration,
            0L,
            0L,
            0L,
            0L,
            0L,
            false,
            isVideoEnded,
            isCast,
            isPlaying,
            isBuffering,
            isCasting,
        )
    }

    /**
     * Forward and back are read only for restart and ended replay. currentTime and duration are
     * read only for VOD and for replay that has not ended. Live reads neither.
     */
    fun create(
        streamPadding: StreamPadding,
        streamType: StreamType,
        asset: ContentItem,
        currentTime: Double,
        duration: Double,
        forward: Double,
        back: Double,
        isVideoEnded: Boolean,
        isCast: Boolean,
        isPlaying: Boolean,
        isBuffering: Boolean,
        isCasting: Boolean,
    ): PlayerProgress? = when (streamType) {
        StreamType.VOD -> buildVod(
            currentTime = currentTime,
            duration = duration,

            isVideoEnded = isVideoEnded,
            isCast = isCast,
            isPlaying = isPlaying,
            isBuffering = isBuffering,
            isCasting = isCasting,
        )

        StreamType.LIVE -> {
            // An asset that is not Epg ends create with null rather than producing a progress
            // value. The same applies to restart and both replay branches.
            val asset = asset as? ContentItem.Epg ?: return null

            buildLive(
                streamPadding,
                asset = asset,

                isVideoEnded = isVideoEnded,
                isCast = isCast,
                isPlaying = isPlaying,
                isBuffering = isBuffering,
                isCasting = isCasting,
            )
        }

        StreamType.RESTART -> {
            val asset = asset as? ContentItem.Epg ?: return null

            buildRestart(
                streamPadding,
                asset = asset,
                forward = forward,
                back = back,

                isVideoEnded = isVideoEnded,
                isCast = isCast,
                isPlaying = isPlaying,
                isBuffering = isBuffering,
                isCasting = isCasting,
            )
        }

        StreamType.REPLAY -> {
            // An ended replay is built as a restart, so its position comes from forward and back
            // and not from the player's current time.
            if (isVideoEnded) {
                val asset = asset as? ContentItem.Epg ?: return null

                buildRestart(
                    streamPadding,
                    asset = asset,
                    forward = forward,
                    back = back,

                    isVideoEnded = true,
                    isCast = isCast,
                    isPlaying = isPlaying,
                    isBuffering = isBuffering,
                    isCasting = isCasting,
                )
            } else {
                val asset = asset as? ContentItem.Epg ?: return null

                buildReplay(
                    streamPadding = streamPadding,
                    asset = asset,
                    currentTime = currentTime,
                    duration = duration,

                    isCast = isCast,
                    isPlaying = isPlaying,
                    isBuffering = isBuffering,
                    isCasting = isCasting,
                )
            }
        }
    }
}
