package nextup

import app.player5.PlaybackMode
import app.player5.StreamType
import playback.DetailUiConfig

/** What plays next after the current stream: the content and how to start it (position and offset in ms, if any). */
data class PlayNextItem(
    val contentId: String,
    val title: String,
    val imageUrl: String?,
    val mediaType: DetailUiConfig,
    val source: PlaybackMode,
    val seriesId: String?,
    val seasonId: String?,
    val streamType: StreamType,
    val startPosition: Long?,
    val startOffset: Long?,
)

/** Whether a next item is offered, was dismissed, or there is none. */
sealed class PlayNextState {
    object None : PlayNextState()
    data class Available(val item: PlayNextItem) : PlayNextState()
    object Dismissed : PlayNextState()
}
