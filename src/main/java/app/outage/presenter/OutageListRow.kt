package app.outage.presenter

import androidx.leanback.widget.b_2
import app.outage.cards.OutageDataPresenter
import app.outage3.OutageData
import app.outage3.TitledItem
import app.ui.state.LoadState

class OutageListRow(cachedPresenter: OutageDataPresenter, outageDisplay: TitledItem) :
    OutageRow(cachedPresenter, outageDisplay) {
    fun updateOutages(outageData: LoadState.LoadedState) {
        // Wraps the single loaded value in a new one-element list before passing it on.
        val copiedData = ArrayList(listOf(outageData.data))
        (adapter as? b_2)?.y(copiedData, OutageDiffCallback)
    }
}
