package scroll

import androidx.core.widget.NestedScrollView

/**
 * Asks for more content ([onLoadMore]) when a scroll view is scrolled down to within
 * [threshold] pixels of its end.
 */
abstract class EndlessScrollListener(private val threshold: Int = 0) : NestedScrollView.OnScrollChangeListener {

    abstract fun onLoadMore()

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val content = v.getChildAt(v.childCount - 1) ?: return
        if (scrollY > oldScrollY && scrollY + v.measuredHeight >= content.measuredHeight - threshold) onLoadMore()
    }
}
