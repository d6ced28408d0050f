/*
 * Base class for leanback list rows built from one LiveRowDisplay. Both constructors wrap a single
 * presenter or a presenter selector in an ArrayObjectAdapter and keep the display as the wrapped
 * item. Subclasses fill the adapter with setItems and DiffCallback, which decides which items
 * count as the same and when their contents have changed.
 */
package live.display.rows

import app.obnodor.LiveRowDisplay
import app.obnodor.PlaceholderItem
import app.livelist.ListItem
import app.row.model.RowItemWrapper
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/**
 * A row bound to one LiveRowDisplay. The row id is the hash of the display id, so displays with equal
 * ids get the same row id.
 */
abstract class LiveRow : ListRow, RowItemWrapper {
    /**
     * This is set once in each constructor, and final so subclasses cannot replace the wrapped
     * display.
     */
    final override val item: LiveRowDisplay

    /**
     * A null title gives a row with no header.
     */
    constructor(
        cachedPresenter: Presenter,
        liveRow: LiveRowDisplay
    ) : super(
        liveRow.id.hashCode().toLong(),
        liveRow.title?.let { HeaderItem(it) },
        ArrayObjectAdapter(cachedPresenter)
    ) {
        item = liveRow
    }

    constructor(
        cachedPresenter: PresenterSelector,
        liveRow: LiveRowDisplay
    ) : super(
        liveRow.id.hashCode().toLong(),
        liveRow.title?.let { HeaderItem(it) },
        ArrayObjectAdapter(cachedPresenter)
    ) {
        item = liveRow
    }

    /**
     * Items of different kinds never match. Any two placeholders count as the same item with the
     * same contents.
     */
    object DiffCallback : androidx.leanback.widget.DiffCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                // Live items are the same only when they are fully equal.
                oldItem is ListItem.LiveItem && newItem is ListItem.LiveItem -> oldItem == newItem
                oldItem is ListItem.Empty && newItem is ListItem.Empty -> oldItem == newItem
                oldItem is PlaceholderItem && newItem is PlaceholderItem -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                // Live items that are the same by full equality also pass this check. Otherwise,
                // only type and liveModel are compared.
                oldItem is ListItem.LiveItem && newItem is ListItem.LiveItem -> oldItem.type == newItem.type && oldItem.liveModel == newItem.liveModel
                oldItem is ListItem.Empty && newItem is ListItem.Empty -> oldItem == newItem
                oldItem is PlaceholderItem && newItem is PlaceholderItem -> true
                else -> false
            }
        }
    }
}
