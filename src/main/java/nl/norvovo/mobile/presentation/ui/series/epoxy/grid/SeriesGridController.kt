/*
 * Builds one grid item model per series item, keyed by the item's id, but only when the display is
 * Content; any other display state adds no models. Every item and options click is first recorded
 * with ClickTracker and then forwarded to the matching listener. The listeners are nullable
 * properties read inside the click lambdas, so they can be set or changed after models are built.
 */
package nl.norvovo.mobile.presentation.ui.series.epoxy.grid

import seriesmodel.SeriesDisplay
import seriesmodel.SeriesItem
import instrumentation.ClickTracker
import viewutils.findPosition
import android.view.View
import com.airbnb.epoxy.TypedEpoxyController

class SeriesGridController : TypedEpoxyController<SeriesDisplay>() {

    var itemClickListener: ((Int, SeriesItem) -> Unit)? = null
    var optionsClickListener: ((Int, SeriesItem) -> Unit)? = null

    override fun buildModels(display: SeriesDisplay) {
        when (display) {
            is SeriesDisplay.Content -> showContent(display)
            else -> Unit
        }
    }

    private fun showContent(display: SeriesDisplay.Content) {
        display.items.forEachIndexed { index, item ->
            add(
                SeriesGridItemModel_()
                    .id(item.id)
                    .item(item)
                    .onOptionsClick { view: View ->
                        ClickTracker.trackClick(view)
                        // The position comes from the clicked view at click time, not from the
                        // loop index that the item click uses.
                        optionsClickListener?.invoke(view.findPosition(), item)
                    }
                    .onItemClick { view: View ->
                        ClickTracker.trackClick(view)
                        // The index is the item's place in display.items when the models were
                        // built.
                        itemClickListener?.invoke(index, item)
                    }
            )
        }
    }

    private fun showLoading(display: SeriesDisplay.Loading) {
        throw NullPointerException()
    }
}
