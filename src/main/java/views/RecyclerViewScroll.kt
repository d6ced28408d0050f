package views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Scrolls so that the item at [index] is at the top of the list. */
fun RecyclerView.scrollToItem(index: Int) {
    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0) ?: scrollToPosition(index)
}
