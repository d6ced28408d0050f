package serieshandler

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ji.CarouselModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesModelData
import tilestate.SeriesTileState

/**
 * Builds a series row's models: its tiles (and the show-all tile) in one sideways carousel, or
 * one placeholder tile per expected series while loading; a failed row adds nothing (the row's
 * view shows the error).
 */
class SeriesHandler {

    fun build(data: SeriesModelData, tiles: List<EpoxyModel<*>>): EpoxyModel<*> {
        val showAll = data.showAll?.let { listOf(ShowAllModel(it).id("show_all")) }.orEmpty()
        return RowModel(tiles + showAll).id("series_row")
    }

    fun attach(controller: EpoxyController, data: SeriesModelData) {
        val state = data.state as? SeriesTileState.Loading ?: return
        repeat(state.count) { PlaceholderModel().id("placeholder", it.toLong()).addTo(controller) }
    }

    private class RowModel(private val tiles: List<EpoxyModel<*>>) : EpoxyModel<CarouselModel>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = CarouselModel(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun bind(view: CarouselModel) = view.setModels(tiles)

        override fun unbind(view: CarouselModel) = view.clear()

        override fun equals(other: Any?): Boolean = other is RowModel && super.equals(other) && tiles == other.tiles

        override fun hashCode(): Int = 31 * super.hashCode() + tiles.hashCode()
    }

    private class ShowAllModel(private val onClick: () -> Unit) : EpoxyModel<TextView>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = tile(parent).apply { setText(R.string.home_row_see_all) }

        override fun bind(view: TextView) = view.setOnClickListener { onClick() }

        override fun unbind(view: TextView) = view.setOnClickListener(null)
    }

    private class PlaceholderModel : EpoxyModel<TextView>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = tile(parent).apply { alpha = 0.5f }
    }

    private companion object {
        fun tile(parent: ViewGroup) = TextView(parent.context).apply {
            val density = resources.displayMetrics.density
            layoutParams = RecyclerView.LayoutParams((120 * density).toInt(), (180 * density).toInt())
            setBackgroundResource(R.color.home_tile_background)
        }
    }
}
