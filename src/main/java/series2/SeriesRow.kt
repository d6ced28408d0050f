package series2

import androidx.leanback.widget.F_2
import androidx.leanback.widget.Q_2
import androidx.leanback.widget.S_2
import androidx.leanback.widget.b_2
import androidx.leanback.widget.i_2
import androidx.leanback.widget.w_2
import rowitem.RowItemWrapper
import app.series4.DynamicSeriesModel
import series.PlaceholderItem
import app.series4.SeriesDisplay
import series.ShowAllItem

abstract class SeriesRow : F_2, RowItemWrapper {

    override val item: SeriesDisplay

    /**
     * The row id is the series id's hashCode widened to Long, so distinct ids can share an id. A
     * null title passes no header.
     */
    constructor(
        cachedPresenter: Q_2,
        seriesDisplay: SeriesDisplay,
    ) : super(
        seriesDisplay.id.hashCode().toLong(),
        seriesDisplay.title?.let { w_2(it) },
        b_2(cachedPresenter),
    ) {
        item = seriesDisplay
    }

    /**
     * Same as above, for the other presenter type.
     */
    constructor(
        cachedPresenter: S_2,
        seriesDisplay: SeriesDisplay,
    ) : super(
        seriesDisplay.id.hashCode().toLong(),
        seriesDisplay.title?.let { w_2(it) },
        b_2(cachedPresenter),
    ) {
        item = seriesDisplay
    }

    object SeriesDiffCallback : i_2() {
        override fun a(oldItem: Any, newItem: Any): Boolean =
            when {
                // Content check: models must be fully equal. Any two placeholders, or any two
                // show-all tiles, match, ignoring the wrapped handler.
                oldItem is DynamicSeriesModel && newItem is DynamicSeriesModel -> oldItem == newItem
                oldItem is PlaceholderItem && newItem is PlaceholderItem -> true
                oldItem is ShowAllItem && newItem is ShowAllItem -> true
                else -> false
            }

        override fun b(oldItem: Any, newItem: Any): Boolean =
            when {
                // Identity check: models match by seriesModel.id, and mixed types never match.
                oldItem is DynamicSeriesModel && newItem is DynamicSeriesModel ->
                    oldItem.seriesModel.id == newItem.seriesModel.id

                oldItem is PlaceholderItem && newItem is PlaceholderItem -> true

                oldItem is ShowAllItem && newItem is ShowAllItem -> true

                else -> false
            }
    }

}
