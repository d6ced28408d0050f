package ae

import app.broadcast.NotificationDisplay

/**
 * What a list of videos shows (the series detail's episodes, the video rows and grids): placeholder
 * rows while loading, the videos, or an error.
 */
sealed class VideoDisplayState {

    /** [count] placeholder items while the videos load. */
    class Loading(val count: Int) : VideoDisplayState()

    /** The videos; the one at [selectedIndex] is marked (none when it is outside the list). */
    class Content(val items: List<VideoItem>, val selectedIndex: Int = -1, val hasMore: Boolean = false) : VideoDisplayState() {
        /** The same list, under the name the series detail reads. */
        val videos: List<VideoItem> get() = items
    }

    class Error(val notification: NotificationDisplay) : VideoDisplayState()

    /** The videos with an arrow before (scrolling [UP][ScrollDirection.UP]) or after them. */
    class Scrolled(val direction: ScrollDirection, val content: Content) : VideoDisplayState()

    enum class ScrollDirection { UP, DOWN }

    companion object {
        /** The videos of a list of rows, under the mobile search's name. */
        fun Rows(items: List<VideoItem>, hasMore: Boolean): VideoDisplayState = Content(items, hasMore = hasMore)
    }
}
