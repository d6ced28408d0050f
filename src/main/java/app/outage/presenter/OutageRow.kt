/*
 * Sets up a base leanback row for outage items. The row id is the hash of the item's id. A header
 * is created only when the item has a title. Items go into an ArrayObjectAdapter built on the
 * given presenter.
 */
package app.outage.presenter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import app.outage3.OutageData
import app.outage3.OutagePlaceholder
import app.outage3.TitledItem
import app.row.model.RowItemWrapper

abstract class OutageRow(cachedPresenter: Presenter, outageDisplay: TitledItem) : ListRow(
    outageDisplay.id.hashCode().toLong(),
    outageDisplay.title?.let { HeaderItem(it) },
    ArrayObjectAdapter(cachedPresenter),
),
    RowItemWrapper {
    // Both checks follow one rule: two OutageData match when equal, and two placeholders always
    // match. Any other pairing, for example a placeholder against OutageData, never matches, so it
    // counts as a different item.
    object OutageDiffCallback : DiffCallback<Any>() {

        override fun areContentsTheSame(
            oldItem: Any,
            newItem: Any,
        ) = if (oldItem is OutageData && newItem is OutageData) {
            oldItem == newItem
        } else {
            oldItem is OutagePlaceholder && newItem is OutagePlaceholder
        }

        override fun areItemsTheSame(
            oldItem: Any,
            newItem: Any,
        ) = if (oldItem is OutageData && newItem is OutageData) {
            oldItem == newItem
        } else {
            oldItem is OutagePlaceholder && newItem is OutagePlaceholder
        }
    }

    override val item: TitledItem = outageDisplay
}
