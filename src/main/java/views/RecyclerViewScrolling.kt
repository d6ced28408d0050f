package views

import androidx.recyclerview.widget.RecyclerView

/**
 * Brings the item at [position] into view, with the list's scroll animation when [smooth].
 */
fun RecyclerView.scrollToItem(position: Int, smooth: Boolean = false) {
    if (smooth) smoothScrollToPosition(position) else scrollToPosition(position)
}
