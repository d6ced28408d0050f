/*
 * Builds one series tile of a grid for Epoxy from a SeriesItem and two click callbacks, all set
 * through chained setters. bind loads the image with a placeholder, writes the title, and wires
 * the tile and its options button to the callbacks; unbind clears both listeners. Equality covers
 * the item only, so a changed callback on its own causes no rebind.
 */
package nl.norvovo.mobile.presentation.ui.series.epoxy.grid

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import extensions.loadImage
import nl.norvovo.mobile.presentation.R
import seriesmodel.SeriesItem

/** Epoxy model of one series tile of a grid: image and title; the tile and its options button report their clicks. */
class SeriesGridItemModel_ : EpoxyModel<View>() {
    private var item: SeriesItem? = null
    private var optionsClick: ((View) -> Unit)? = null
    private var itemClick: ((View) -> Unit)? = null

    override fun getDefaultLayout(): Int = R.layout.view_series_grid_item

    override fun id(key: CharSequence?): SeriesGridItemModel_ {
        super.id(key)
        return this
    }

    fun item(item: SeriesItem) = apply { this.item = item }

    fun onOptionsClick(listener: (View) -> Unit) = apply { optionsClick = listener }

    fun onItemClick(listener: (View) -> Unit) = apply { itemClick = listener }

    override fun bind(view: View) {
        // Without an item, bind returns early, so no listeners are set either.
        val series = item ?: return
        view.findViewById<ImageView>(R.id.series_grid_item_image)?.loadImage(series.imageUrl, R.drawable.card_placeholder)
        view.findViewById<TextView>(R.id.series_grid_item_title)?.text = series.title
        // The lambda reads itemClick when the tile is clicked, not when it is bound, so whatever
        // the field holds at that moment is what runs.
        view.setOnClickListener { itemClick?.invoke(it) }
        view.findViewById<View>(R.id.series_grid_item_options)?.setOnClickListener { optionsClick?.invoke(it) }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
        // The options button is looked up again because bind keeps no reference to it.
        view.findViewById<View>(R.id.series_grid_item_options)?.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean = other is SeriesGridItemModel_ && super.equals(other) && item == other.item

    override fun hashCode(): Int = 31 * super.hashCode() + (item?.hashCode() ?: 0)
}
