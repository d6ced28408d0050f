package nl.norvovo.mobile.presentation.ui.series.epoxy.tile

import tilestate.SeriesTileState

/** A series tile list made ready for its controller: the state to build and the "show all" tile's click, when more series exist. */
class SeriesModelData(
    val state: SeriesTileState,
    val showAllClickListener: ((Int) -> Unit)?,
)
