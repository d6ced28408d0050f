package nl.norvovo.mobile.presentation.ui.video.model

import ae.VideoDisplayState
import app.broadcast.NotificationDisplay

/**
 * A list of videos as the tablet series detail takes it: [Items] (a page of them; none hides the
 * list), [Loaded] (any other state of the list, always shown) or [Failed].
 */
sealed class VideoDisplay {
    class Items(val content: VideoDisplayState.Content) : VideoDisplay() {
        val videos: List<VideoModel> get() = content.items
    }

    class Loaded(val state: VideoDisplayState) : VideoDisplay()

    class Failed(val notification: NotificationDisplay) : VideoDisplay()

    companion object {
        fun from(state: VideoDisplayState): VideoDisplay = when (state) {
            is VideoDisplayState.Content -> Items(state)
            is VideoDisplayState.Error -> Failed(state.notification)
            else -> Loaded(state)
        }
    }
}
