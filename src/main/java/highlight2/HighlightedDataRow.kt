/*
 * Loads a highlighted row's adapter with the items of a loaded HighlightedList, so the shared diff
 * callback decides which cards change.
 */
package highlight2

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import app.ui.state.LoadState
import highlight.HighlightedDisplay
import app.highlight.HighlightedList

class HighlightedDataRow(
    cachedPresenter: Presenter,
    highlightedDisplay: HighlightedDisplay
) : HighlightedRowBase(cachedPresenter, highlightedDisplay) {

    fun bindData(highlightedData: LoadState.LoadedState) {
        // Throws ClassCastException if the loaded data is not a HighlightedList.
        val items = (highlightedData.data as HighlightedList).items.toMutableList<Any>()
        (adapter as? ArrayObjectAdapter)?.setItems(items, HighlightedDiffCallback)
    }
}
