package model

import ae.VideoDisplayState

/**
 * The list of the tablet player's episodes dialog: a page of videos ([Items]), a season's episodes with the one
 * playing at [Episodes.selectedPosition], or [Placeholder] rows while they load.
 */
sealed class VideoDisplay {
    class Items(val items: List<VideoModel>) : VideoDisplay()

    class Episodes(val items: List<VideoModel>, val selectedPosition: Int) : VideoDisplay()

    class Placeholder(val count: Int) : VideoDisplay()

    /** The list as the episode row controller builds it. */
    fun toState(): VideoDisplayState = when (this) {
        is Items -> VideoDisplayState.Content(items)
        is Episodes -> VideoDisplayState.Content(items, selectedPosition)
        is Placeholder -> VideoDisplayState.Loading(count)
    }
}
