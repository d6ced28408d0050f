package app.livelist

import app.broadcast.TagDisplay

/**
 * Rows are either the shared Empty singleton or a LiveItem row wrapping one LiveModel.
 */
sealed class ListItem() {

    object Empty : ListItem()

    /**
     * LiveItem equality also compares the onItemClicked lambda.
     */
    data class LiveItem(
        val type: LiveModelKind,
        val liveModel: LiveModel,
        val onItemClicked: () -> Unit,
        val tagDisplay: TagDisplay?,
    ) : ListItem()
}
