package app.outage.presenter

import androidx.leanback.widget.F_2
import androidx.leanback.widget.Q_2
import androidx.leanback.widget.b_2
import androidx.leanback.widget.i_2
import androidx.leanback.widget.w_2
import app.outage3.OutageData
import app.outage3.OutagePlaceholder
import app.outage3.TitledItem
import app.rowitem.RowItemWrapper

/**
 * The row id is the hash of the item's id, so items with equal ids get the same row id. The header
 * stays null when there is no title.
 */
abstract class OutageRow(cachedPresenter: Q_2, outageDisplay: TitledItem) : F_2(
    outageDisplay.id.hashCode().toLong(),
    outageDisplay.title?.let { w_2(it) },
    b_2(cachedPresenter),
),
    RowItemWrapper<TitledItem> {
    // Both checks use the same test: outage data match by equality, and any two placeholders match
    // each other.
    object OutageDiffCallback : i_2() {

        override fun a(
            oldItem: Any,
            newItem: Any,
        ) = if (oldItem is OutageData && newItem is OutageData) {
            oldItem == newItem
        } else {
            oldItem is OutagePlaceholder && newItem is OutagePlaceholder
        }

        override fun b(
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
