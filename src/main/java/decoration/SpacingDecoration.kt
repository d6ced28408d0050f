package decoration

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a horizontal tile list: a gap after every tile but the last of [itemCount], and the list's edges. */
class SpacingDecoration(resources: Resources, private val itemCount: Int) : RecyclerView.ItemDecoration() {
    private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
    private val edge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == itemCount - 1) edge else gap
    }
}
