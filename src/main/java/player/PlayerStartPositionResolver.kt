/*
 * Chooses where the player starts, based on the preferred start mode, the stream type, saved
 * progress and stream padding. Live streams start at the live point under every mode. Other types
 * start at the beginning, at a padding-adjusted offset or at saved progress, depending on the
 * mode. Restart streams go to the live point under AutoPadding, and also under DefaultPadding when
 * no progress is known.
 */
package player

import app.playback.ContentItem
import playback.PlayStartPosition
import app.player.AssetPadding
import app.player5.StreamType
import java.util.concurrent.TimeUnit
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import app.repository.UserInitRepository

public class PlayerStartPositionResolver {
    public fun resolve(
        asset: ContentItem,
        streamType: StreamType,
        playbackProgressSeconds: Int?,
        preferredStartPosition: PlayStartPosition,
        streamPadding: AssetPadding,
    ): PlayerStartPosition {
        return when (preferredStartPosition) {
            PlayStartPosition.NoPadding -> when (streamType) {
                StreamType.LIVE -> PlayerStartPosition.Live.INSTANCE
                StreamType.VOD,
                StreamType.REPLAY,
                StreamType.RESTART,
                -> PlayerStartPosition.Beginning.INSTANCE
            }

            // Unlike under NoPadding, a restart stream here joins the live point rather than the
            // beginning.
            PlayStartPosition.AutoPadding -> when (streamType) {
                StreamType.LIVE,
                StreamType.RESTART,
                -> PlayerStartPosition.Live.INSTANCE

                StreamType.VOD,
                StreamType.REPLAY,
                -> PlayerStartPosition.Beginning.INSTANCE
            }

            is PlayStartPosition.SpecifiedPadding -> when (streamType) {
                StreamType.REPLAY,
                StreamType.VOD,
                StreamType.RESTART,
                -> preferredStartPosition.toSpecifiedPosition(streamPadding)

                StreamType.LIVE -> PlayerStartPosition.Live.INSTANCE
            }

            is PlayStartPosition.DefaultPadding -> when (streamType) {
                StreamType.RESTART,
                StreamType.REPLAY,
                StreamType.VOD,
                -> {
                    // Negative progress is clamped to 0, so it starts from the beginning just like
                    // zero progress.
                    val playbackProgressSeconds =
                        playbackProgressSeconds?.coerceAtLeast(
                            0,
                        )

                    when {
                        playbackProgressSeconds == null -> streamType.defaultStartPosition()
                        playbackProgressSeconds == 0 -> PlayerStartPosition.Beginning.INSTANCE
                        // When progressOf is true for this progress and the asset duration,
                        // playback starts over; otherwise the seconds become milliseconds, e.g. 90
                        // resumes at 90000.
                        UserInitRepository.progressOf(playbackProgressSeconds, asset.getDurationSeconds()) -> PlayerStartPosition.Beginning.INSTANCE
                        else -> PlayerStartPosition.Specified(
                            TimeUnit.SECONDS.toMillis(playbackProgressSeconds.toLong()),
                        )
                    }
                }

                StreamType.LIVE -> PlayerStartPosition.Live.INSTANCE
            }
        }
    }

    private fun StreamType.defaultStartPosition(): PlayerStartPosition {
        return if (this == StreamType.RESTART) {
            PlayerStartPosition.Live.INSTANCE
        } else {
            PlayerStartPosition.Beginning.INSTANCE
        }
    }

    private fun PlayStartPosition.SpecifiedPadding.toSpecifiedPosition(
        streamPadding: AssetPadding
    ): PlayerStartPosition {
        // Swaps the padding already included in the position for the stream's start padding, e.g.
        // position 60000, included 30000 and stream padding 10000 give 40000 ms.
        val durationOfContentsToShowMs = positionMs - includedPaddingMs + streamPadding.startPaddingMs

        // A negative result, e.g. 5000 - 20000 + 0 = -15000, falls back to the beginning.
        return if (durationOfContentsToShowMs < 0L) {
            PlayerStartPosition.Beginning.INSTANCE
        } else {
            PlayerStartPosition.Specified(durationOfContentsToShowMs)
        }
    }
}
