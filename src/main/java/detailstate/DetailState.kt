package detailstate

import detail.DetailUiConfig
import uimodel.Broadcaster
import uimodel.Notification
import uimodel.Tag

/** The detail under the player: loading, failed, or the content with its tags, broadcaster and whether actions show. */
sealed class DetailState {
    object Loading : DetailState()
    data class Error(val notification: Notification) : DetailState()
    data class Content(
        val config: DetailUiConfig,
        val tags: List<Tag>,
        val broadcaster: Broadcaster?,
        val showActions: Boolean,
    ) : DetailState()
}
