package app.presenter.item

import app.row.handler.ItemPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import app.obnodor.LiveRowDisplay
import app.ui.state.LabeledItem
import app.ui.state.LoadState.LoadedState
import app.ui.state.LoadState.LoadingState2
import live.display.rows.LiveDataRow
import live.display.rows.LiveRow
import live.display.rows.PlaceholderRow
import tv.cards.CardPresenterSelector
import tv.cards.CardViewPresenter
import tv.cards.PosterPresenter

class ItemPresenter : ItemPresenterSelector<LabeledItem> {

    private val contentPresenter = CardPresenterSelector()
    private val errorPresenter = PosterPresenter()
    private val emptyPresenter = CardViewPresenter()

    /**
     * The cast throws ClassCastException when the item is not a LiveRowDisplay.
     */
    override fun createRow(item: LabeledItem, row: Row?) = presentItem(item as LiveRowDisplay, row)

    override fun getItemClass() = LiveRowDisplay::class.java

    override fun getDiffCallback(): DiffCallback<Any> = diffCallback

    fun presentItem(item: LiveRowDisplay, viewHolder: Row?): LiveRow {
        // This when is the return value, so it must cover every state type; a new state type needs
        // a branch here.
        return when (val state = item.data) {
            is LoadingState2 -> PlaceholderRow(errorPresenter, item)
            is LoadedState -> {
                // Reuses the given holder only when it is already a LiveDataRow, otherwise builds
                // one; either way it receives the new loaded state.
                val liveRow = viewHolder as? LiveDataRow ?: LiveDataRow(contentPresenter, item)
                liveRow.updateItems(state)
                liveRow
            }
        }
    }

    private val diffCallback = object : DiffCallback<Any>() {
        // Rows of other types, or a switch between loading and loaded, always count as changed.
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                (oldItem is LiveDataRow) && (newItem is LiveDataRow) -> {
                    val oldState = oldItem.item.data
                    val newState = newItem.item.data
                    when {
                        (oldState is LoadedState) && (newState is LoadedState) -> {
                            // loaded rows match when their data is equal
                            oldState.data == newState.data
                        }
                        (oldState is LoadingState2) && (newState is LoadingState2) -> {
                            // loading rows match when their loading count is equal
                            oldState.loadingCount == newState.loadingCount
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Only two LiveDataRows with equal ids are the same item.
            return (oldItem is LiveDataRow) && (newItem is LiveDataRow) && (oldItem.id == newItem.id)
        }
    }
}
