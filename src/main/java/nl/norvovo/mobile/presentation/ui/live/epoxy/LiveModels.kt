/*
 * Code-built Epoxy models for the live row's three tile kinds, with the controller builders that
 * add them. Each model returns 0 as its layout and makes its view in buildView through
 * liveTileView, a fixed-size padded TextView. Only the live item binds data and a click.
 */
package nl.norvovo.mobile.presentation.ui.live.epoxy

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import live.LiveTile
import nl.norvovo.mobile.presentation.R

/** A live tile: the channel's name above the programme on air; a click is reported. */
class LiveViewItemModel_ : EpoxyModel<TextView>() {
    private var tile: LiveTile? = null
    private var click: ((View) -> Unit)? = null

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = liveTileView(parent)

    fun tile(tile: LiveTile) = apply { this.tile = tile }

    fun onClick(listener: (View) -> Unit) = apply { click = listener }

    override fun bind(view: TextView) {
        // Null parts are dropped before joining, so a tile with only a channel name shows one line
        // with no trailing newline.
        view.text = listOfNotNull(tile?.channelName, tile?.program).joinToString("\n")
        view.setOnClickListener { click?.invoke(it) }
    }

    /**
     * Clearing the listener keeps a recycled view from firing the previous tile's click.
     */
    override fun unbind(view: TextView) = view.setOnClickListener(null)

    /**
     * Equality covers the tile but not the click lambda, so Epoxy rebinds only when tile data
     * changes.
     */
    override fun equals(other: Any?): Boolean = other is LiveViewItemModel_ && super.equals(other) && tile == other.tile

    override fun hashCode(): Int = 31 * super.hashCode() + (tile?.hashCode() ?: 0)
}

/** A channel with nothing on air: an empty tile. */
class LiveFillerModel_ : EpoxyModel<TextView>() {
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = liveTileView(parent)
}

/** A placeholder tile while the channels load. */
class LiveLoadingModel_ : EpoxyModel<TextView>() {
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = liveTileView(parent).apply { alpha = 0.5f }
}

private fun liveTileView(parent: ViewGroup) = TextView(parent.context).apply {
    val density = resources.displayMetrics.density
    // Sizes are dp scaled by density; at density 2.0 a tile is 320 × 180 px with 16 px padding.
    layoutParams = RecyclerView.LayoutParams((160 * density).toInt(), (90 * density).toInt())
    setBackgroundResource(R.color.home_tile_background)
    setPadding((8 * density).toInt(), (8 * density).toInt(), (8 * density).toInt(), (8 * density).toInt())
}

inline fun EpoxyController.liveViewItem(block: LiveViewItemModel_.() -> Unit) {
    // The block runs before addTo, so the id and data are set before the controller takes the
    // model.
    LiveViewItemModel_().apply(block).addTo(this)
}

inline fun EpoxyController.liveFiller(block: LiveFillerModel_.() -> Unit) {
    LiveFillerModel_().apply(block).addTo(this)
}

inline fun EpoxyController.liveLoading(block: LiveLoadingModel_.() -> Unit) {
    LiveLoadingModel_().apply(block).addTo(this)
}
