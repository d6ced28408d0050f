/*
 * Each video row becomes one Epoxy model. buildModel appends an optional show-all tile after the
 * given tiles and wraps them all in a RowModel, whose view is a CarouselModel built in code. The
 * carousel gets the tile models on bind and is cleared on unbind. Because equality covers the tile
 * list, a change in the tiles counts as a changed model.
 */
package handler

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ji.CarouselModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.video.epoxy.tile.ConvertedVideos

/**
 * Builds a video row's models: its tiles (and the show-all tile) in one sideways carousel; a row
 * without tiles (its load failed) adds nothing, as its view shows the error.
 */
class VideoHandler {

    fun buildModel(converted: ConvertedVideos, tiles: List<EpoxyModel<*>>): EpoxyModel<*> {
        // A null showAll gives an empty list, so only the tiles go in; otherwise one ShowAllModel
        // is added last, so 5 tiles become 6 models.
        val showAll = converted.showAll?.let { listOf(ShowAllModel(it).id("show_all")) }.orEmpty()
        return RowModel(tiles + showAll).id("video_row")
    }

    fun addModels(controller: EpoxyController, converted: ConvertedVideos) = Unit

    private class RowModel(private val tiles: List<EpoxyModel<*>>) : EpoxyModel<CarouselModel>() {
        /**
         * The view comes from buildView, so no layout resource is named.
         */
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = CarouselModel(parent.context).apply {
            // The carousel fills the row's width, and its height follows its tiles.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun bind(view: CarouselModel) = view.setModels(tiles)

        /**
         * Clearing on unbind keeps a recycled carousel from holding the previous row's tiles.
         */
        override fun unbind(view: CarouselModel) = view.clear()

        override fun equals(other: Any?): Boolean = other is RowModel && super.equals(other) && tiles == other.tiles

        override fun hashCode(): Int = 31 * super.hashCode() + tiles.hashCode()
    }

    private class ShowAllModel(private val onClick: () -> Unit) : EpoxyModel<TextView>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
            val density = resources.displayMetrics.density
            // The tile is 160 x 90 dp in pixels; at density 2 that is 320 x 180.
            layoutParams = RecyclerView.LayoutParams((160 * density).toInt(), (90 * density).toInt())
            setBackgroundResource(R.color.home_tile_background)
            setText(R.string.home_row_see_all)
        }

        override fun bind(view: TextView) = view.setOnClickListener { onClick() }

        /**
         * Dropping the listener keeps a recycled view from calling the previous row's callback.
         */
        override fun unbind(view: TextView) = view.setOnClickListener(null)
    }
}
