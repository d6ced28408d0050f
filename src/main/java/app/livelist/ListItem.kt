package app.livelist

import app.broadcast.TagDisplay

/**
 * Rows are either the shared Empty singleton or a Data row wrapping one LiveModel.
 */
sealed class ListItem() {

    object Empty : ListItem()

    /**
     * Data equality also compares the onItemClicked lambda.
     */
    data class Data(
        val type: LiveModelKind,
        val liveModel: LiveModel,
        val onItemClicked: () -> Unit,
        val tagDisplay: TagDisplay?,
    ) : ListItem()
}
