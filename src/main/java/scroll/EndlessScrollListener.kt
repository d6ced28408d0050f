package scroll

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more content ([onLoadMore]) when a scroll view is scrolled down to within
 * [threshold] pixels of its end. On a list laid out by [layoutManager] (the tablet episodes dialog's form) it asks
 * for the next page ([onLoadNext]) when scrolled to its last item, and the previous ([onLoadPrevious]) at its first.
 */
abstract class EndlessScrollListener(private val threshold: Int = 0) : RecyclerView.OnScrollListener(), NestedScrollView.OnScrollChangeListener {

    private var layoutManager: LinearLayoutManager? = null

    constructor(layoutManager: LinearLayoutManager) : this() {
        this.layoutManager = layoutManager
    }

    open fun onLoadMore() = onLoadNext()

    open fun onLoadNext() = Unit

    open fun onLoadPrevious() = Unit

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val content = v.getChildAt(v.childCount - 1) ?: return
        if (scrollY > oldScrollY && scrollY + v.measuredHeight >= content.measuredHeight - threshold) onLoadMore()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - 1) onLoadNext()
        if (dy < 0 && manager.findFirstVisibleItemPosition() == 0) onLoadPrevious()
    }
}
