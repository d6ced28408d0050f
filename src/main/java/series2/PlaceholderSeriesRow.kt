/*
 * Fills a series row with PlaceholderItem entries while loading, sized by the loading count, and
 * hands them to the adapter with SeriesDiffCallback.
 */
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
        // Data that is not LoadingState2 yields null here, which leaves the row empty.
        val loadingState = seriesDisplay.data as? LoadState.LoadingState2
        // One placeholder per loading count: no loading state gives none, and loadingCount 3
        // gives three.
        val dummyList = buildList {
            val count = loadingState?.loadingCount ?: 0
            (0 until count).forEach { _ ->
                add(PlaceholderItem)
            }
        }
        (adapter as? ArrayObjectAdapter)?.setItems(dummyList, SeriesDiffCallback)
    }
}
