/*
 * Turns each SeriesDisplay, plus the current listeners, into model data through
 * SeriesDisplayConverter. SeriesHandler then either builds a single model that this controller
 * adds, for a Ready state, or attaches to the controller for every other state.
 */
package nl.norvovo.mobile.presentation.ui.series.epoxy.tile

import seriesmodel.SeriesDisplay
import seriesmodel.SeriesItem
import serieshandler.SeriesHandler
import tilestate.SeriesTileState
import com.airbnb.epoxy.TypedEpoxyController

class SeriesTileController : TypedEpoxyController<SeriesDisplay>() {

    /**
     * The listener values are passed in on each build, so a change takes effect only on the next
     * build.
     */
    var itemClickListener: ((Int, SeriesItem) -> Unit)? = null
    var optionsClickListener: ((Int, SeriesItem) -> Unit)? = null
    var showAllClickListener: ((Int) -> Unit)? = null

    private val modelConverter = SeriesModelConverter()
    /**
     * The display converter wraps the single model converter instance.
     */
    private val displayConverter = SeriesDisplayConverter(modelConverter)
    private val seriesHandler = SeriesHandler()

    override fun buildModels(display: SeriesDisplay) {
        // Missing item and show-all listeners fall back to no-op lambdas
        val modelData = displayConverter.convert(
            display = display,
            itemClickListener = itemClickListener ?: { _, _ -> },
            optionsClickListener = optionsClickListener,
            showAllClickListener = showAllClickListener ?: {},
            null,
        )

        when (val state = modelData.state) {
            is SeriesTileState.Ready -> {
                // Only here does the controller add the model itself, built from the Ready state's
                // value.
                add(seriesHandler.build(modelData, state.value))
            }

            else -> {
                // The handler receives this controller itself rather than returning a model to
                // add.
                seriesHandler.attach(this, modelData)
            }
        }
    }
}
