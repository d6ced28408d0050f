/*
 * Serves as the base for leanback rows built from a HighlightedDisplay. The display's id hash
 * becomes the row id, and its title, if any, becomes the header. A fresh ArrayObjectAdapter over
 * the given presenter holds the items, and subclasses fill it through setItems with
 * HighlightedDiffCallback.
 */
package highlight2

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import app.row.model.RowItemWrapper
import highlight.HighlightedDisplay
import highlight.HighlightedHeader
import highlight.HighlightedModel

abstract class HighlightedRowBase(
    cachedPresenter: Presenter,
    private val highlightedDisplay: HighlightedDisplay
) : ListRow(
    highlightedDisplay.id.hashCode().toLong(),
    highlightedDisplay.title?.let { HeaderItem(it) },
    ArrayObjectAdapter(cachedPresenter)
), RowItemWrapper {
    override val item: HighlightedDisplay get() = highlightedDisplay

    // Models are the same item when their ids match, and unchanged when equal. Any two headers
    // count as the same item with the same content. Mixed or other types never match, so the diff
    // removes and re-inserts them.
    object HighlightedDiffCallback : DiffCallback<Any>() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is HighlightedModel && newItem is HighlightedModel -> {
                    oldItem == newItem
                }
                oldItem is HighlightedHeader && newItem is HighlightedHeader -> {
                    true
                }
                else -> false
            }
        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is HighlightedModel && newItem is HighlightedModel -> oldItem.id == newItem.id
                oldItem is HighlightedHeader && newItem is HighlightedHeader -> true
                else -> false
            }
        }
    }
}
