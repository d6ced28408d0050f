package decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The space of a sideways row of [itemCount] tiles: the page's padding before the first and after
 * the last tile, the grid spacing between the others.
 */
class SpacingDecoration(resources: Resources, private val itemCount: Int) : RecyclerView.ItemDecoration() {

    private val edge = resources.getDimensionPixelSize(app.res.DimenIds.horizontal_padding)
    private val spacing = resources.getDimensionPixelSize(app.res.DimenIds.grid_item_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) edge else spacing / 2
        outRect.right = if (position == itemCount - 1) edge else spacing / 2
    }
}
