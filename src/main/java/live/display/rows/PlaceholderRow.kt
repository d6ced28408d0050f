package live.display.rows

import app.obnodor.LiveRowDisplay
import app.obnodor.PlaceholderItem
import app.ui.state.LoadState
import androidx.leanback.widget.ArrayObjectAdapter
import tv.cards.PosterPresenter

class PlaceholderRow(
    cachedPresenter: PosterPresenter,
    liveRow: LiveRowDisplay
) : LiveRow(cachedPresenter, liveRow) {
    /**
     * Any state other than LoadingState2 falls back to a loading count of 0. The shared
     * DiffCallback treats all placeholders as the same item.
     */
    init {
        // Fills the row with placeholder items while the display is still loading
        val placeholders = (0 until ((liveRow.data as? LoadState.LoadingState2)?.loadingCount ?: 0)).map { PlaceholderItem }
        (adapter as? ArrayObjectAdapter)?.setItems(placeholders, DiffCallback)
    }
}
