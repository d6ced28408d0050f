/*
 * Turns each HighlightedDisplay into a Leanback row according to its load state, and supplies the
 * callback used to compare old and new rows. A loaded item reuses the incoming row when it is
 * already a HighlightedDataRow, otherwise builds one with the tile presenter, then binds the
 * loaded state into it. A loading item always gets a fresh HighlightedRow built with the item
 * presenter. Only HighlightedDataRow pairs can ever match.
 */
package diffing

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import highlight.HighlightedDisplay
import highlight2.HighlightedDataRow
import highlight2.HighlightedRow
import highlight2.HighlightedRowBase
import app.row.handler.ItemPresenterSelector
import app.tv.presenters.HighlightedTilePresenter
import app.tv.presenters.ItemPresenter
import app.tv.presenters.PlaceholderPresenter
import app.ui.state.LoadState

internal class ItemRowMapper :
    ItemPresenterSelector<HighlightedDisplay> {
    private val headerFactory = HighlightedTilePresenter()
    private val footerFactory = ItemPresenter()
    private val spacerFactory = PlaceholderPresenter()
    /**
     * The same instance is handed out on every getDiffCallback call.
     */
    private val diffCallback = ItemDiffCallback()

    override fun getItemClass(): Class<HighlightedDisplay> {
        return HighlightedDisplay::class.java
    }

    override fun createRow(item: HighlightedDisplay, row: Row?): HighlightedRowBase {
        return when (val state = item.data) {
            is LoadState.LoadedState -> {
                // Keeping an existing data row preserves its identity for diffing; a null row or a
                // row of any other type is replaced.
                val dataRow = if (row is HighlightedDataRow) row
                else HighlightedDataRow(headerFactory, item)
                dataRow.bindData(state)
                dataRow
            }
            is LoadState.LoadingState2 -> {
                HighlightedRow(footerFactory, item)
            }
        }
    }

    override fun getDiffCallback(): DiffCallback<Any> {
        return diffCallback
    }

    private class ItemDiffCallback : DiffCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is HighlightedDataRow && newItem is HighlightedDataRow) {
                return oldItem.id == newItem.id
            }
            // Any pair that is not two data rows, such as loading rows, counts as different items.
            return false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem !is HighlightedDataRow || newItem !is HighlightedDataRow) {
                return false
            }
            // Contents match only when both states are the same kind: loaded states compare their
            // data with equals, and loading states compare only loadingCount.
            return when (val oldData = oldItem.item.data) {
                is LoadState.LoadedState -> {
                    val newData = newItem.item.data
                    newData is LoadState.LoadedState &&
                            oldData.data == newData.data
                }
                is LoadState.LoadingState2 -> {
                    val newData = newItem.item.data
                    newData is LoadState.LoadingState2 &&
                            oldData.loadingCount == newData.loadingCount
                }
            }
        }
    }
}
