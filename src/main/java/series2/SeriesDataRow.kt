/*
 * Fills a series row from loaded data: its items in order, then one ShowAllItem when a show-all
 * handler exists, applied with SeriesDiffCallback.
 */
package series2

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector
import app.ui.state.LoadState
import app.series4.SeriesData
import app.series4.SeriesDisplay
import series.ShowAllItem

class SeriesDataRow(
    cachedPresenter: PresenterSelector,
    seriesDisplay: SeriesDisplay,
) : SeriesRow(cachedPresenter, seriesDisplay) {

    fun bindSeriesData(seriesData: LoadState.LoadedState) {
        // The data must be SeriesData; the cast throws otherwise.
        val seriesData = seriesData.data as SeriesData
        val items = buildList {
            seriesData.items.forEach { add(it) }
            seriesData.onShowAllTileClicked?.let {
                add(ShowAllItem(it))
            }
        }
        (adapter as? ArrayObjectAdapter)?.setItems(items, SeriesDiffCallback)
    }

}
