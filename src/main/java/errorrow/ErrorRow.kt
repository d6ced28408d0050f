package errorrow

import app.ui.state.LabeledItem

/** A home row whose content failed to load; it counts as not loaded when the home checks its rows. */
data class ErrorRow(
    override val id: String,
    override val title: String? = null,
) : LabeledItem
