package decoration

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a tile list: across a horizontal one, a gap after every tile but the last of [itemCount], and the
 * list's edges; down a vertical one, each row within the list's side edges with the gap below it.
 */
class SpacingDecoration(resources: Resources, private val itemCount: Int) : RecyclerView.ItemDecoration() {
    private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
    private val edge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL) return outRect.set(edge, 0, edge, gap)
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == itemCount - 1) edge else gap
    }
}
