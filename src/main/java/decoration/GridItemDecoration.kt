package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.presentation.R

/** Spaces the cells of a grid: a medium margin between columns and below each row. */
class GridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spans = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val space = view.resources.getDimensionPixelSize(R.dimen.margin_medium)
        val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
        val column = position % spans
        // Each cell gives up its share of the gaps, so all columns keep the same width.
        outRect.left = column * space / spans
        outRect.right = space - (column + 1) * space / spans
        outRect.bottom = space
    }
}
