package videogrid

import androidx.leanback.widget.VerticalGridPresenter
import nl.norvovo.tv.presentation.R

/** A list page's grid: below the page's title, with room at its sides for the focused card's zoom. */
class ListGridPresenter : VerticalGridPresenter(1, false) {
    override fun initializeGridViewHolder(vh: ViewHolder) {
        super.initializeGridViewHolder(vh)
        val grid = vh.gridView
        val side = grid.resources.getDimensionPixelSize(R.dimen.tv_row_padding_horizontal)
        grid.setPadding(side, grid.resources.getDimensionPixelSize(R.dimen.tv_list_grid_padding_top), side, grid.paddingBottom)
    }
}
