package app.row.handler

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import app.ui.state.LabeledItem

/** Turns the home's items of one class into leanback rows, reusing the item's previous row where it can. */
interface ItemPresenterSelector<T : LabeledItem> {
    fun getItemClass(): Class<*>

    fun getDiffCallback(): DiffCallback<Any>

    fun createRow(item: T, row: Row?): Row?
}

/** Tells a reused row (which has already taken its new tiles) from a new one. */
object SameRow : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem
}
