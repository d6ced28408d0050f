/*
 * A series entry: its id and title from LabeledItem, the load state of its data, and an optional
 * show-all button callback.
 */
package app.series4

import app.ui.state.LabeledItem
import app.ui.state.LoadState

data class SeriesDisplay(
    override val id: String,
    override val title: String?,
    val data: LoadState,
    val onShowAllButtonClicked: (() -> Unit)?,
) : LabeledItem
