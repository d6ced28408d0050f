package episodes

import ae.VideoDisplayState
import ae.VideoItem
import uimodel.Notification

/** An episode in the list under the player. */
typealias Episode = VideoItem

/** The episode list under the player; the loaded forms carry what the row controller shows. */
sealed class EpisodesState {
    object Loading : EpisodesState()
    data class Error(val notification: Notification) : EpisodesState()
    data class Loaded(val episodes: List<Episode>) : EpisodesState()
    data class Selected(val episodes: List<Episode>, val selectedIndex: Int) : EpisodesState()
    data class Appended(val episodes: List<Episode>) : EpisodesState()

    /** The list as the episode row controller builds it. */
    fun toDisplay(): VideoDisplayState = when (this) {
        Loading -> VideoDisplayState.Loading(LOADING_ROWS)
        is Error -> VideoDisplayState.Error(notification)
        is Loaded -> VideoDisplayState.Content(episodes)
        is Selected -> VideoDisplayState.Content(episodes, selectedIndex)
        is Appended -> VideoDisplayState.Content(episodes)
    }

    private companion object {
        const val LOADING_ROWS = 3
    }
}
