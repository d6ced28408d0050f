/*
 * Shows loaded outage data as the row's single item and replaces it through OutageDiffCallback.
 */
package app.outage.presenter

import androidx.leanback.widget.ArrayObjectAdapter
import app.outage.cards.OutageDataPresenter
import app.outage3.OutageData
import app.outage3.TitledItem
import app.ui.state.LoadState

class OutageListRow(cachedPresenter: OutageDataPresenter, outageDisplay: TitledItem) :
    OutageRow(cachedPresenter, outageDisplay) {
    fun updateOutages(outageData: LoadState.LoadedState) {
        // The new list holds one element, outageData.data; the as? cast skips the update if
        // adapter is not an ArrayObjectAdapter.
        val copiedData = ArrayList(listOf(outageData.data))
        (adapter as? ArrayObjectAdapter)?.setItems(copiedData, OutageDiffCallback)
    }
}
