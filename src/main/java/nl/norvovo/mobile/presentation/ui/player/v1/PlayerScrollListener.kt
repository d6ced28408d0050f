/*
 * Connects list scrolling to paging: when the EndlessScrollListener base calls onLoadPrevious or
 * onLoadNext, the fragment's controlsViewModel loads the previous or the next page.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.recyclerview.widget.LinearLayoutManager
import pagination.EndlessScrollListener

class PlayerScrollListener(
    manager: LinearLayoutManager,
    private val fragment: PlayerFragment,
) : EndlessScrollListener(manager) {
    override fun onLoadPrevious() {
        fragment.controlsViewModel.loadPreviousPage()
    }

    override fun onLoadNext() {
        fragment.controlsViewModel.loadNextPage()
    }
}
