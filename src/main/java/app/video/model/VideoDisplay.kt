/*
 * A labeled item for a video section that carries its load state, a watch list count text and an
 * optional show-all callback.
 */
package app.video.model

import app.ui.state.LabeledItem
import app.ui.state.LoadState

data class VideoDisplay(
    override val id: String,
    override val title: String?,
    val data: LoadState,
    val watchListCount: String?,
    val onShowAllButtonClicked: (() -> Unit)?,
) : LabeledItem
