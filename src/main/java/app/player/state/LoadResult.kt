/*
 * Sealed outcome of a content load: still in progress, unavailable, success carrying the player
 * content and its tags, or an error carrying a notification to show.
 */
package app.player.state

import app.broadcast.NotificationDisplay
import app.broadcast.TagDisplay
import app.player5.PlayerContent

sealed class LoadResult {

    object Loading : LoadResult()

    /** The content can't be played here (nothing to show). */
    object Unavailable : LoadResult()

    data class Success(
            val playerContent: PlayerContent,
            val tags: List<TagDisplay>,
            val movieTag: TagDisplay?,
            val watchInAdvanceTag: TagDisplay?
    ) : LoadResult()

    data class Error(
            val error: NotificationDisplay
    ) : LoadResult()

}
