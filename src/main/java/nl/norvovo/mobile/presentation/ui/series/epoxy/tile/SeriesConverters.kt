package nl.norvovo.mobile.presentation.ui.series.epoxy.tile

import aa.optionsAnchor
import android.view.View
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.ui.series.epoxy.grid.SeriesGridItemModel_
import seriesmodel.SeriesDisplay
import seriesmodel.SeriesItem
import tilestate.SeriesTileState

/** One series tile: a click on it or on its options button reports the tile's position and series. */
class SeriesModelConverter {

    fun convert(
        index: Int,
        item: SeriesItem,
        itemClickListener: (Int, SeriesItem) -> Unit,
        optionsClickListener: ((Int, SeriesItem) -> Unit)?,
    ): EpoxyModel<View> = SeriesGridItemModel_()
        .id(item.id)
        .item(item)
        .onItemClick { itemClickListener(index, item) }
        .onOptionsClick { view ->
            val anchored = optionsClickListener as? AnchoredOptionsListener
            if (anchored != null) anchored.onOptions(view.optionsAnchor(), item) else optionsClickListener?.invoke(index, item)
        }
}

/** An options listener that takes the tile's place on screen (where the options sheet points) instead of its position. */
class AnchoredOptionsListener(val onOptions: (Coordinates, SeriesItem) -> Unit) : (Int, SeriesItem) -> Unit {
    override fun invoke(position: Int, item: SeriesItem) = Unit
}

/** A row of series as its tiles ([state]) and, when the row has more, the show-all tile's action. */
class SeriesModelData(val state: SeriesTileState, val showAll: (() -> Unit)?)

/** Turns what a series row shows into its tiles; a [filter] keeps only the series it accepts (null: all). */
class SeriesDisplayConverter(private val modelConverter: SeriesModelConverter) {

    fun convert(
        display: SeriesDisplay,
        itemClickListener: (Int, SeriesItem) -> Unit,
        optionsClickListener: ((Int, SeriesItem) -> Unit)?,
        showAllClickListener: (Int) -> Unit,
        filter: ((SeriesItem) -> Boolean)?,
    ): SeriesModelData = when (display) {
        is SeriesDisplay.Loading -> SeriesModelData(SeriesTileState.Loading(display.count), null)
        is SeriesDisplay.Error -> SeriesModelData(SeriesTileState.Failed, null)
        is SeriesDisplay.Content -> {
            val items = display.items.filter { filter?.invoke(it) ?: true }
            SeriesModelData(
                SeriesTileState.Ready(items.mapIndexed { index, item -> modelConverter.convert(index, item, itemClickListener, optionsClickListener) }),
                // The show-all tile reports the position after the last tile.
                if (display.hasMore) ({ showAllClickListener(items.size) }) else null,
            )
        }
    }
}
