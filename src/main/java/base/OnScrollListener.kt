package base

import androidx.core.widget.NestedScrollView

/** Tells when a scrolled page has reached its end (the mobile search loads more videos then). */
abstract class OnScrollListener : NestedScrollView.OnScrollChangeListener {

    abstract fun onScrolledToEnd()

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY > oldScrollY && !v.canScrollVertically(1)) onScrolledToEnd()
    }
}
