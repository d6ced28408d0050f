/*
 * Centers the first and last list items by padding them with half the parent height minus half the
 * item height.
 */
package epg

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EpgItemSpacing : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        outRect[0, 0, 0] = 0
        if (position == 0) {
            // A 800 px parent and 100 px item give 350 px above the first item.
            outRect.top = parent.height / 2 - view.height / 2
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = parent.height / 2 - view.height / 2
        }
    }
}
