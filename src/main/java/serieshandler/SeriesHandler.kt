package serieshandler

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesModelData
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesTileModel
import tilestate.SeriesTileState

/**
 * Builds a series tile list's models: the series' tiles with a "show all" tile after them when more
 * series exist; placeholder tiles while they load; none on an error (the list's view shows it).
 */
class SeriesHandler {
    fun build(data: SeriesModelData, value: List<EpoxyModel<*>>): List<EpoxyModel<*>> =
        value + listOfNotNull(
            data.showAllClickListener?.let { showAll ->
                SeriesTileModel(R.layout.view_series_tile).textRes(R.string.series_show_all).onItemClick { showAll(value.size) }
                    .also { it.id("series_show_all") }
            },
        )

    fun attach(controller: EpoxyController, data: SeriesModelData) {
        val state = data.state as? SeriesTileState.Loading ?: return
        repeat(state.count) { index ->
            SeriesTileModel(R.layout.view_series_tile).also { it.id("series_placeholder", index.toString()) }.addTo(controller)
        }
    }
}

/** Where the last series options button pressed sits on screen, for the options sheet to point at. */
object OptionsAnchors {
    var last: Coordinates? = null
}
