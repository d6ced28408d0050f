package nl.norvovo.mobile.presentation.ui.overview.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more items ([onLoadMore]) when a list scrolled down shows one of its last [threshold]
 * items.
 */
abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int = 5,
) : RecyclerView.OnScrollListener() {

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 - threshold) onLoadMore()
    }
}
