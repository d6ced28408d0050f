package tilestate

import com.airbnb.epoxy.EpoxyModel

/** Where a row of series tiles stands: its tile models ready, placeholders while loading, or failed. */
sealed class SeriesTileState {
    class Ready(val value: List<EpoxyModel<*>>) : SeriesTileState()

    class Loading(val count: Int) : SeriesTileState()

    object Failed : SeriesTileState()
}
