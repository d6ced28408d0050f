package series2

import androidx.leanback.widget.ArrayObjectAdapter
import app.ui.state.LoadState
import app.tv.presenter.TextCardPresenter
import series.PlaceholderItem
import app.series4.SeriesDisplay

class PlaceholderSeriesRow(
    cachedPresenter: TextCardPresenter,
    seriesDisplay: SeriesDisplay
) : SeriesRow(cachedPresenter, seriesDisplay) {

    init {
        val loadingState = seriesDisplay.data as? LoadState.LoadingState2
        // There is always at least one placeholder: no loading state gives one, and loadingCount 3
        // gives four.
        val dummyList = buildList {
            val count = loadingState?.loadingCount ?: 0
            // The range is inclusive of count.
            (0..count).forEach { _ ->
                add(PlaceholderItem)
            }
        }
        (adapter as? ArrayObjectAdapter)?.setItems(dummyList, SeriesDiffCallback)
    }
}
