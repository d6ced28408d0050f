/*
 * Sealed states for loading the season list: not started, an error to display, or loaded items
 * with a showSeasons flag.
 */
package episodes

import app.broadcast.NotificationDisplay

sealed class SeasonsLoadState {
    object Initial : SeasonsLoadState()

    data class Error(val error: NotificationDisplay) : SeasonsLoadState()

    data class Success(
        val models: List<EpisodesSeasonsListItemModel>,
        val showSeasons: Boolean,
    ) : SeasonsLoadState()
}
