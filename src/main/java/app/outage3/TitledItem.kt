/*
 * Pairs an id and an optional title, as a LabeledItem, with a LoadState value.
 */
package app.outage3

import app.ui.state.LabeledItem
import app.ui.state.LoadState

class TitledItem(
    override val id: String,
    override val title: String?,
    val data: LoadState
) : LabeledItem
