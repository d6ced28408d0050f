package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the episode rows of the series detail: a gap above every row but the first. */
class EpisodeItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (SPACING_DP * view.resources.displayMetrics.density).toInt()
        }
    }

    private companion object {
        const val SPACING_DP = 12
    }
}
