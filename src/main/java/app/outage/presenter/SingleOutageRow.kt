/*
 * Shows a row that holds just the OutagePlaceholder, set at construction through the shared diff
 * callback with the placeholder presenter.
 */
package app.outage.presenter

import androidx.leanback.widget.ArrayObjectAdapter
import app.outage.cards.OutagePlaceholderPresenter
import app.outage3.OutagePlaceholder
import app.outage3.TitledItem

class SingleOutageRow(cachedPresenter: OutagePlaceholderPresenter, outageDisplay: TitledItem) :
    OutageRow(cachedPresenter, outageDisplay) {
    init {
        (adapter as? ArrayObjectAdapter)?.setItems(listOf(OutagePlaceholder), OutageDiffCallback)
    }
}
