/*
 * Turns one SeriesItem into a SeriesTileModel. Its tile click reports the item's index in the
 * filtered list. Its options click first records the button's anchor in OptionsAnchors.last and
 * then reports the view's list position. A null options listener gives the tile no options
 * callback, so the tile hides its options button.
 */
package nl.norvovo.mobile.presentation.ui.series.epoxy.tile

import aa.optionsAnchor
import android.view.View
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import serieshandler.OptionsAnchors
import seriesmodel.SeriesItem
import viewutils.findPosition

/** Makes the tile of one series: the tile reports its index, its options button its list position. */
class SeriesModelConverter {
    fun convert(
        index: Int,
        item: SeriesItem,
        itemClickListener: (Int, SeriesItem) -> Unit,
        optionsClickListener: ((Int, SeriesItem) -> Unit)?,
    ): EpoxyModel<*> = SeriesTileModel(R.layout.view_series_tile)
        .item(item)
        .onItemClick { itemClickListener(index, item) }
        .onOptionsClick(
            optionsClickListener?.let { listener ->
                { view: View ->
                    OptionsAnchors.last = view.optionsAnchor()
                    // This runs after the anchor is stored, so a listener that reads
                    // OptionsAnchors.last sees this button's anchor.
                    listener(view.findPosition(), item)
                }
            },
        )
        .also { it.id("series", item.id) }
}
