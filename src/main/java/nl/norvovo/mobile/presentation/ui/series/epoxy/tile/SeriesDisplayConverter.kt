package nl.norvovo.mobile.presentation.ui.series.epoxy.tile

import seriesmodel.SeriesDisplay
import seriesmodel.SeriesItem
import tilestate.SeriesTileState

/** Turns what a series list shows into the state its controller builds. */
class SeriesDisplayConverter(private val modelConverter: SeriesModelConverter) {
    fun convert(
        display: SeriesDisplay,
        itemClickListener: (Int, SeriesItem) -> Unit,
        optionsClickListener: ((Int, SeriesItem) -> Unit)?,
        showAllClickListener: (Int) -> Unit,
        /** The series to leave out (one already on screen); null for none. */
        excludedId: String?,
    ): SeriesModelData = when (display) {
        is SeriesDisplay.Content -> SeriesModelData(
            SeriesTileState.Ready(
                display.items.filter { it.id != excludedId }.mapIndexed { index, item ->
                    modelConverter.convert(index, item, itemClickListener, optionsClickListener)
                },
            ),
            showAllClickListener.takeIf { display.hasMore },
        )
        is SeriesDisplay.Loading -> SeriesModelData(SeriesTileState.Loading(display.count), null)
        is SeriesDisplay.Error -> SeriesModelData(SeriesTileState.Error, null)
    }
}
