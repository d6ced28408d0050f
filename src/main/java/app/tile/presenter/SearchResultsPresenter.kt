package app.tile.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import nl.norvovo.tv.presentation.R

/**
 * The TV search's rows: each result row (series, videos, a notice) as a Leanback list row, its header and tiles
 * starting in line with the search bar; its tiles apart, the focused one grown, as the home rows' cards are.
 */
class SearchResultsPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM) {
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val grid = (super.createRowViewHolder(parent) as ViewHolder).gridView
        grid.setPaddingRelative(parent.resources.getDimensionPixelSize(R.dimen.tv_row_padding_horizontal), grid.paddingTop, grid.paddingEnd, grid.paddingBottom)
        grid.horizontalSpacing = parent.resources.getDimensionPixelSize(R.dimen.tv_row_item_spacing)
        // The holder takes the grid's padding as it is made and sets it again whenever the row is selected.
        return ViewHolder(grid.parent as View, grid, this)
    }

    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)
        holder.headerViewHolder?.view?.run { setPaddingRelative(resources.getDimensionPixelSize(R.dimen.tv_row_padding_horizontal), paddingTop, paddingEnd, paddingBottom) }
    }
}
