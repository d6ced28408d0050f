package app.row.presenter

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.RowPresenter
import nl.norvovo.tv.presentation.R

/** Every home row is a list row, its cards apart and clear of the screen's edges so that the focused card shows whole. */
internal class RowPresenterSelector : PresenterSelector() {
    private val rowPresenter = object : ListRowPresenter() {
        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val holder = super.createRowViewHolder(parent) as ViewHolder
            val row = holder.gridView
            val padding = row.resources.getDimensionPixelSize(R.dimen.tv_row_padding_horizontal)
            row.setPadding(padding, row.paddingTop, padding, row.paddingBottom)
            row.horizontalSpacing = row.resources.getDimensionPixelSize(R.dimen.tv_row_item_spacing)
            // A holder keeps the side padding its row has when it is made, and sets it again at each selection.
            return ViewHolder(holder.view, row, this)
        }

        override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(holder)
            // The row's title starts where its cards do.
            holder.headerViewHolder?.view?.let { it.setPaddingRelative(it.resources.getDimensionPixelSize(R.dimen.tv_row_padding_horizontal), it.paddingTop, it.paddingEnd, it.paddingBottom) }
        }
    }

    override fun getPresenter(item: Any?): Presenter = rowPresenter

    override fun getPresenters(): Array<Presenter> = arrayOf(rowPresenter)
}
