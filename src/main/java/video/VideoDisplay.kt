package video

import nl.norvovo.shared.presentation.ui.video.model.VideoType
import notification.Notification

/**
 * What a row of video tiles shows: the videos kept from before, the videos loaded (with whether
 * the row has more, its type and the counter's text), or an error.
 */
sealed class VideoDisplay {
    /** Whether the header's "more" link shows. */
    open val hasMoreButton: Boolean get() = false

    class CachedVideoDisplay(val items: List<VideoModel>) : VideoDisplay()

    class ContentVideoDisplay(val items: List<VideoModel>, val hasMore: Boolean, val type: VideoType, val title: String?) : VideoDisplay() {
        override val hasMoreButton: Boolean get() = hasMore
    }

    class ErrorVideoDisplay(val notification: Notification) : VideoDisplay()
}
