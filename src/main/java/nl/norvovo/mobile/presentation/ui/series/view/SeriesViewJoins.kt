package nl.norvovo.mobile.presentation.ui.series.view

import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.AnchoredOptionsListener
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesTileController
import seriesmodel.SeriesItem

// The series row's controller's listeners, under the setter names the series row calls.

internal fun SeriesTileController.setItemClickListener(listener: ((Int, SeriesItem) -> Unit)?) {
    itemClickListener = listener
}

internal fun SeriesTileController.setShowAllClickListener(listener: ((Int) -> Unit)?) {
    showAllClickListener = listener
}

/** The options sheet points at the tile, so the listener gets the tile's place on screen. */
internal fun SeriesTileController.setOptionsClickListener(listener: (Coordinates, SeriesItem) -> Unit) {
    optionsClickListener = AnchoredOptionsListener(listener)
}
