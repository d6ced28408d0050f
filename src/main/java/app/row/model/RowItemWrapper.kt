package app.row.model

import app.ui.state.LabeledItem

/** A row that shows one home item. */
interface RowItemWrapper {
    val item: LabeledItem
}
