/*
 * Pairs a labeled item's id and optional title with its load state.
 */
package highlight

import app.ui.state.LabeledItem
import app.ui.state.LoadState

data class HighlightedDisplay(
    override val id: String,
    override val title: String?,
    val data: LoadState
) : LabeledItem
