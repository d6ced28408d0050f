/*
 * Renders each placement tile as a plain TextView Epoxy model and reports a text message through
 * onAnalytic when a tile is tapped. The host reads type to know which items this handler takes,
 * then calls handle for each one. handle builds a TileModel keyed by the tile id and adds it to
 * the controller. The model builds its view in code, sets text and click on every bind, and clears
 * the listener on unbind.
 */
package analyticsplacement

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import device.DeviceType
import nl.norvovo.mobile.presentation.R
import typehandlers.TypeHandler
import ug.DynamicHomeViewModel

/**
 * The tiles of a placement list (a [DynamicHomeViewModel.Tile] each: title and subtitle); a click is
 * reported to [onAnalytic] (with the device type) before the tile's own action runs.
 */
class AnalyticsPlacementPlugin(
    private val deviceType: DeviceType,
    private val onAnalytic: (String) -> Unit,
) : TypeHandler {

    override val type: Class<*> = DynamicHomeViewModel.Tile::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        // Any item that is not a Tile throws ClassCastException here, so handle relies on the
        // caller matching type first.
        val tile = item as DynamicHomeViewModel.Tile
        TileModel(tile) {
            // The message holds the tile id and the lowercased device enum name. It is sent before
            // tile.onClick runs, and is sent even when onClick is null.
            onAnalytic("tile_click ${tile.id} on ${deviceType.name.lowercase()}")
            tile.onClick?.invoke()
        }.id("tile", tile.id).addTo(controller)
    }

    private class TileModel(private val tile: DynamicHomeViewModel.Tile, private val click: () -> Unit) : EpoxyModel<TextView>() {
        /**
         * Returns 0 because buildView creates the view in code instead of inflating a layout.
         */
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
            id = R.id.home_tile_title
            val density = resources.displayMetrics.density
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The minimum height is 90 dp converted to pixels: at density 2.0 that is 180 px. The
            // 8 dp padding below becomes 16 px at that density.
            minHeight = (90 * density).toInt()
            setBackgroundResource(R.color.home_tile_background)
            setTextColor(Color.WHITE)
            setPadding((8 * density).toInt(), (8 * density).toInt(), (8 * density).toInt(), (8 * density).toInt())
        }

        override fun bind(view: TextView) {
            view.text = listOfNotNull(tile.title, tile.subtitle).joinToString("\n")
            view.setOnClickListener { click() }
            // This must come after setOnClickListener, which makes the view clickable; setting it
            // here leaves a tile without an action not clickable.
            view.isClickable = tile.onClick != null
        }

        /**
         * Drops the listener so a recycled view does not keep this tile's click.
         */
        override fun unbind(view: TextView) = view.setOnClickListener(null)

        /**
         * The click lambda is not compared, so tiles with equal title and subtitle count as the
         * same model when diffing.
         */
        override fun equals(other: Any?): Boolean =
            other is TileModel && super.equals(other) && tile.title == other.tile.title && tile.subtitle == other.tile.subtitle

        /**
         * Hashes the title only. This stays consistent with equals, which also requires equal
         * titles.
         */
        override fun hashCode(): Int = 31 * super.hashCode() + tile.title.hashCode()
    }
}
