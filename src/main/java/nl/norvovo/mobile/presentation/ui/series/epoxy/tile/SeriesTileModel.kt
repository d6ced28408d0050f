/*
 * Binds a series tile for Epoxy using a layout chosen by the caller. The item, textRes and both
 * click callbacks are set through chained setters before the model is added. bind fills the image
 * and title from the item, falls back to textRes for the title, and shows the options button only
 * when an options callback exists.
 */
package nl.norvovo.mobile.presentation.ui.series.epoxy.tile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModel
import extensions.loadImage
import nl.norvovo.mobile.presentation.R
import seriesmodel.SeriesItem

/**
 * Epoxy model of one tile of a series list: a series (image, title, options button), the "show all"
 * tile ([textRes] only), or a placeholder while the series load (neither).
 */
class SeriesTileModel(private val layout: Int) : EpoxyModel<View>() {
    private var item: SeriesItem? = null
    private var textRes: Int? = null
    private var itemClick: ((View) -> Unit)? = null
    private var optionsClick: ((View) -> Unit)? = null

    override fun getDefaultLayout(): Int = layout

    fun item(item: SeriesItem) = apply { this.item = item }

    fun textRes(res: Int) = apply { textRes = res }

    fun onItemClick(listener: ((View) -> Unit)?) = apply { itemClick = listener }

    fun onOptionsClick(listener: ((View) -> Unit)?) = apply { optionsClick = listener }

    override fun bind(view: View) {
        view.requireViewById<ImageView>(R.id.series_tile_image).loadImage(item?.imageUrl, R.drawable.card_placeholder)
        // The title comes from the item first, then from textRes; with neither, as on a
        // placeholder, the text is null.
        view.requireViewById<TextView>(R.id.series_tile_title).text = item?.title ?: textRes?.let { view.context.getString(it) }
        view.requireViewById<View>(R.id.series_tile_options).isVisible = optionsClick != null
        view.requireViewById<View>(R.id.series_tile_options).setOnClickListener(optionsClick?.let { click -> View.OnClickListener { click(it) } })
        // A null callback passes a null listener, so no click is reported for that tile.
        view.setOnClickListener(itemClick?.let { click -> View.OnClickListener { click(it) } })
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
        view.requireViewById<View>(R.id.series_tile_options).setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean = other is SeriesTileModel && super.equals(other) && item == other.item && textRes == other.textRes

    /**
     * Matches equals: it hashes the item and textRes, with nulls counted as 0, and leaves the
     * callbacks out.
     */
    override fun hashCode(): Int = 31 * (31 * super.hashCode() + (item?.hashCode() ?: 0)) + (textRes ?: 0)
}
