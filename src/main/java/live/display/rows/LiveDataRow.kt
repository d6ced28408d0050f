/*
 * Replaces a live row's items from a loaded state and diffs them with LiveRow's DiffCallback, so
 * unchanged items stay in place.
 */
package live.display.rows

import app.obnodor.ComponentModelList
import app.obnodor.LiveRowDisplay
import app.ui.state.LoadState
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector

class LiveDataRow(cachedPresenter: PresenterSelector, liveRow: LiveRowDisplay) : LiveRow(cachedPresenter, liveRow) {
    fun updateItems(liveData: LoadState.LoadedState) {
        // This cast throws unless the data is a ComponentModelList.
        val componentItems = (liveData.data as ComponentModelList).models
        (adapter as? ArrayObjectAdapter)?.setItems(ArrayList(componentItems), DiffCallback)
    }
}
