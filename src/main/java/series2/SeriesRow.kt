/*
 * Base leanback ListRow for a SeriesDisplay, built over an ArrayObjectAdapter from either a single
 * presenter or a presenter selector. Subclasses fill the adapter through setItems with
 * SeriesDiffCallback, so leanback rebinds only the cells that changed.
 */
package series2

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.row.model.RowItemWrapper
import app.series4.DynamicSeriesModel
import series.PlaceholderItem
import app.series4.SeriesDisplay
import series.ShowAllItem

abstract class SeriesRow : ListRow, RowItemWrapper {

    final override val item: SeriesDisplay

    /**
     * The row id is the hashCode of the series id widened to Long; a null title leaves the row
     * without a header.
     */
    constructor(
        cachedPresenter: Presenter,
        seriesDisplay: SeriesDisplay,
    ) : super(
        seriesDisplay.id.hashCode().toLong(),
        seriesDisplay.title?.let { HeaderItem(it) },
        ArrayObjectAdapter(cachedPresenter),
    ) {
        item = seriesDisplay
    }

    constructor(
        cachedPresenter: PresenterSelector,
        seriesDisplay: SeriesDisplay,
    ) : super(
        seriesDisplay.id.hashCode().toLong(),
        seriesDisplay.title?.let { HeaderItem(it) },
        ArrayObjectAdapter(cachedPresenter),
    ) {
        item = seriesDisplay
    }

    object SeriesDiffCallback : DiffCallback<Any>() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            when {
                // Models count as the same item when their seriesModel.id matches, but a rebind is
                // skipped only on full equality, so an edited series is updated in place.
                oldItem is DynamicSeriesModel && newItem is DynamicSeriesModel -> oldItem == newItem
                // A placeholder matches any other placeholder and a show-all tile matches any
                // other show-all tile, so swapping equal kinds triggers no rebind; mixed kinds
                // never match.
                oldItem is PlaceholderItem && newItem is PlaceholderItem -> true
                oldItem is ShowAllItem && newItem is ShowAllItem -> true
                else -> false
            }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            when {
                oldItem is DynamicSeriesModel && newItem is DynamicSeriesModel ->
                    oldItem.seriesModel.id == newItem.seriesModel.id

                oldItem is PlaceholderItem && newItem is PlaceholderItem -> true

                oldItem is ShowAllItem && newItem is ShowAllItem -> true

                else -> false
            }
    }

}
