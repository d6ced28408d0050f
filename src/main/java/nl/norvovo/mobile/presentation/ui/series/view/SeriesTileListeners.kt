package nl.norvovo.mobile.presentation.ui.series.view

import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesTileController
import serieshandler.OptionsAnchors
import seriesmodel.SeriesDisplay
import seriesmodel.SeriesItem

// The series list's calls on its tile controller and display, under the names it calls them by.

/** The header's "more" link shows when more series exist than the list holds. */
internal val SeriesDisplay.showsHeaderMore: Boolean get() = this is SeriesDisplay.Content && hasMore

internal fun SeriesTileController.setItemClickListener(listener: ((Int, SeriesItem) -> Unit)?) {
    itemClickListener = listener
}

internal fun SeriesTileController.setShowAllClickListener(listener: (Int) -> Unit) {
    showAllClickListener = listener
}

/** The options button's click, with where the pressed button sits for the options sheet to point at. */
internal fun SeriesTileController.setOptionsClickListener(listener: (Coordinates, SeriesItem) -> Unit) {
    optionsClickListener = { _, item -> OptionsAnchors.last?.let { listener(it, item) } }
}
