/*
 * Models an episode list load as sealed states, so a when over them can be exhaustive. LoadingMore
 * wraps the last Success, keeping its items and indices available while more are fetched UP or
 * DOWN.
 */
package episodes

import app.broadcast.NotificationDisplay

sealed class EpisodesLoadState {
    object Initial : EpisodesLoadState()

    data class Loading(val displayCount: Int) : EpisodesLoadState()

    data class Error(val error: NotificationDisplay) : EpisodesLoadState()

    enum class LoadingDirection {
        UP,
        DOWN,
    }

    data class LoadingMore(
        val loadingDirection: LoadingDirection,
        val data: Success,
    ) : EpisodesLoadState()

    data class Success(
        val models: List<EpisodeListItemModel>,
        val selectedIndex: Int? = null,
        val scrollToIndex: Int? = null,
    ) : EpisodesLoadState()
}
