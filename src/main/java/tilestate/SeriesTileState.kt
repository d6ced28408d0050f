package tilestate

import com.airbnb.epoxy.EpoxyModel

/** What a series tile list builds: its tiles, or placeholders while the series load, or nothing on an error. */
sealed class SeriesTileState {
    class Ready(val value: List<EpoxyModel<*>>) : SeriesTileState()

    class Loading(val count: Int) : SeriesTileState()

    object Error : SeriesTileState()
}
