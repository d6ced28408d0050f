/*
 * Sets up a highlighted row whose adapter holds a single HighlightedHeader item instead of loaded
 * content.
 */
package highlight2

import androidx.leanback.widget.ArrayObjectAdapter
import app.tv.presenters.ItemPresenter
import highlight.HighlightedDisplay
import highlight.HighlightedHeader

class HighlightedRow(
    cachedPresenter: ItemPresenter,
    highlightedDisplay: HighlightedDisplay
) : HighlightedRowBase(cachedPresenter, highlightedDisplay) {

    init {
        (adapter as? ArrayObjectAdapter)?.apply {
            val items = listOf(HighlightedHeader)
            // The adapter is empty at this point, so the diff simply inserts the header.
            setItems(items, HighlightedDiffCallback)
        }
    }
}
