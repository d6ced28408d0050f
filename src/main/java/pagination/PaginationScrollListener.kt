package pagination

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Asks for the next page ([onLoadMore]) when the scroll view holding a list is scrolled to within
 * a screen of its end and the list's last item is shown.
 */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) : NestedScrollView.OnScrollChangeListener {

    abstract fun onLoadMore()

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY <= oldScrollY) return
        val child = v.getChildAt(0) ?: return
        val nearEnd = child.measuredHeight - (scrollY + v.measuredHeight) <= v.measuredHeight
        val lastShown = layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
        if (nearEnd && lastShown) onLoadMore()
    }
}
