package app.row.presenter

import android.annotation.SuppressLint
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import app.row.handler.ItemPresenterSelector
import app.row.model.RowItemWrapper
import app.ui.state.LabeledItem
import java.io.Serializable

/**
 * Row adapter. Decorates the [ArrayObjectAdapter] with custom methods.
 *
 */
internal class RowAdapter(vararg handlers: ItemPresenterSelector<*>) : ArrayObjectAdapter(RowPresenterSelector()) {
    /**
     * Lookup is by exact class, so subclasses of a registered class get no handler. If two
     * handlers share an itemClass, the last one wins.
     */
    @Suppress("UNCHECKED_CAST")
    private val handlers: Map<Class<*>, ItemPresenterSelector<LabeledItem>> =
        listOf(*handlers).associateBy { it.getItemClass() } as Map<Class<*>, ItemPresenterSelector<LabeledItem>>

    private val diffCallback = RowDiffCallback()
    private val rowCache = mutableMapOf<Serializable, Row>()

    /**
     * Submit a list with rows, for the adapter to render in the UI.
     * The previous row of an item is looked up by the item's id and handed to its handler.
     *
     * @param rows items to submit, each rendered as a row
     */
    fun submitRows(rows: List<LabeledItem>) {
        // Items with no handler, or whose handler returns null, are dropped. Their earlier cache
        // entry stays.
        val adapterRows = rows.mapNotNull { model ->
            val row = handlers[model::class.java]?.createRow(model, rowCache[model.id])
            if (row != null) {
                rowCache[model.id] = row
            }
            row
        }

        setItems(adapterRows, diffCallback)
    }

    private inner class RowDiffCallback : DiffCallback<Any>() {
        @SuppressLint("RestrictedApi")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is RowItemWrapper && newItem is RowItemWrapper) {
                // Only wrapped items whose class has a handler are delegated to that handler's
                // callback. All other pairs return false.
                val handler = handlers[oldItem.item::class.java] ?: return false
                return handler.getDiffCallback().areContentsTheSame(oldItem, newItem)
            }
            return false
        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem is Row && newItem is Row && oldItem.id == newItem.id
    }
}
