package nl.norvovo.mobile.presentation.ui.video.model

import ae.VideoDisplayState
import app.broadcast.NotificationDisplay

/**
 * A list of videos as the tablet series detail takes it: [Items] (a page of them; none hides the
 * list), [Loaded] (any other state of the list, always shown) or [Failed]. The video overview
 * names the same three [ContentVideoDisplay], [CachedVideoDisplay] and [ErrorVideoDisplay].
 */
sealed class VideoDisplay {
    sealed class Items(val content: VideoDisplayState.Content) : VideoDisplay() {
        val videos: List<VideoModel> get() = content.items
    }

    sealed class Loaded(val state: VideoDisplayState) : VideoDisplay()

    sealed class Failed(val notification: NotificationDisplay) : VideoDisplay()

    /** Newly loaded videos; the list scrolls to [scrollPosition] unless it is negative. */
    class ContentVideoDisplay(content: VideoDisplayState.Content, val scrollPosition: Int = -1) : Items(content) {
        val items: List<VideoModel> get() = videos
    }

    /** The list as it stands (the videos loaded before, or placeholders), shown while it loads. */
    class CachedVideoDisplay(state: VideoDisplayState) : Loaded(state)

    class ErrorVideoDisplay(notification: NotificationDisplay) : Failed(notification)

    companion object {
        fun from(state: VideoDisplayState): VideoDisplay = when (state) {
            is VideoDisplayState.Content -> ContentVideoDisplay(state)
            is VideoDisplayState.Error -> ErrorVideoDisplay(state.notification)
            else -> CachedVideoDisplay(state)
        }
    }
}
