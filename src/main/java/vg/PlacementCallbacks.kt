/*
 * Handles home sections for Epoxy. handle casts each item to a section and adds a header, an
 * optional see-all link when onMore is set, and a carousel row with one tile model per tile. Each
 * view is built in code, so every model returns 0 as its default layout and overrides buildView.
 * The equals and hashCode overrides decide when Epoxy rebinds a model after a diff.
 */
package vg

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import fi.SectionModel
import ji.CarouselModel
import nl.norvovo.mobile.presentation.R
import typehandlers.TypeHandler
import ug.DynamicHomeViewModel

/**
 * Builds the models of one home row (a [DynamicHomeViewModel.Section]): its title, then its tiles in
 * a sideways carousel. A tile calls its own click action.
 */
class PlacementCallbacks : TypeHandler {

    override val type: Class<*> = DynamicHomeViewModel.Section::class.java

    override fun handle(controller: EpoxyController, item: Any) {
        // Any item not of the handled type throws ClassCastException here.
        val section = item as DynamicHomeViewModel.Section
        // Prefixing the section id keeps the header, more and row models of one section apart.
        HeaderModel(section.title).id("header", section.id).addTo(controller)
        section.onMore?.let { MoreModel(it).id("more", section.id).addTo(controller) }
        // Tile ids use only the tile's own id inside their carousel.
        RowModel(section.tiles.map { TileModel(it).id(it.id) }).id("row", section.id).addTo(controller)
    }

    private class HeaderModel(private val title: String) : EpoxyModel<SectionModel>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = SectionModel(parent.context)

        override fun bind(view: SectionModel) = view.bind(title)

        /**
         * Only the title counts toward equality, so a header whose title is unchanged is not
         * rebound.
         */
        override fun equals(other: Any?): Boolean = other is HeaderModel && super.equals(other) && title == other.title

        override fun hashCode(): Int = 31 * super.hashCode() + title.hashCode()
    }

    /** The row's "see all": opens the row's overview. */
    private class MoreModel(private val onMore: () -> Unit) : EpoxyModel<TextView>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
            id = R.id.home_row_more
            setText(R.string.home_row_see_all)
            // 16 dp on the sides and a quarter of that at the bottom: for example, 40 and 10 px at
            // density 2.5.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, 0, padding, padding / 4)
        }

        override fun bind(view: TextView) = view.setOnClickListener { onMore() }

        override fun unbind(view: TextView) = view.setOnClickListener(null)

        /**
         * The lambda is left out of equality, so a new onMore alone causes no rebind and the
         * earlier listener stays.
         */
        override fun equals(other: Any?): Boolean = other is MoreModel && super.equals(other)

        override fun hashCode(): Int = super.hashCode()
    }

    private class RowModel(private val tiles: List<EpoxyModel<*>>) : EpoxyModel<CarouselModel>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = CarouselModel(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * The carousel gets the tile models on bind and is cleared on unbind when the row is
         * recycled.
         */
        override fun bind(view: CarouselModel) = view.setModels(tiles)

        override fun unbind(view: CarouselModel) = view.clear()

        /**
         * Rows compare their tile lists, and TileModel.equals compares each tile's id, title and
         * subtitle.
         */
        override fun equals(other: Any?): Boolean = other is RowModel && super.equals(other) && tiles == other.tiles

        override fun hashCode(): Int = 31 * super.hashCode() + tiles.hashCode()
    }

    private class TileModel(private val tile: DynamicHomeViewModel.Tile) : EpoxyModel<TextView>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
            id = R.id.home_tile_title
            val density = resources.displayMetrics.density
            // A width of 160 dp and a minimum height of 90 dp are scaled by density: for example,
            // 240 by 135 px at density 1.5.
            layoutParams = RecyclerView.LayoutParams((160 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            minHeight = (90 * density).toInt()
            setBackgroundResource(R.color.home_tile_background)
            setTextColor(Color.WHITE)
            setPadding((8 * density).toInt(), (8 * density).toInt(), (8 * density).toInt(), (8 * density).toInt())
        }

        override fun bind(view: TextView) {
            // Null parts are dropped, so a tile with no subtitle shows only its title.
            view.text = listOfNotNull(tile.title, tile.subtitle).joinToString("\n")
            val click = tile.onClick
            // A tile without onClick gets a null listener and is made unclickable.
            view.setOnClickListener(click?.let { { _: View -> it() } })
            view.isClickable = click != null
        }

        override fun unbind(view: TextView) = view.setOnClickListener(null)

        /**
         * onClick is not compared, so a tile whose only change is its click action keeps its old
         * listener.
         */
        override fun equals(other: Any?): Boolean =
            other is TileModel && super.equals(other) && tile.title == other.tile.title && tile.subtitle == other.tile.subtitle

        override fun hashCode(): Int = 31 * super.hashCode() + tile.title.hashCode()
    }
}
