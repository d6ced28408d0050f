package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The space of a list: the page's side padding, and the grid spacing under every item but the last. */
class LinearSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val side = parent.resources.getDimensionPixelSize(app.res.DimenIds.horizontal_padding)
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(side, 0, side, if (last) 0 else parent.resources.getDimensionPixelSize(app.res.DimenIds.grid_item_spacing))
    }
}
