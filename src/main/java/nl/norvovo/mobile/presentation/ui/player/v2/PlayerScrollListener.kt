/*
 * Connects endless scrolling to paging: when the base listener asks for the previous or next page,
 * the request goes to the fragment's playerVodViewModel.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import androidx.recyclerview.widget.LinearLayoutManager
import paging.EndlessScrollListener

class PlayerScrollListener(
    manager: LinearLayoutManager,
    private val fragment: PlayerFragment,
) : EndlessScrollListener(manager) {
    override fun loadPreviousPage() {
        fragment.playerVodViewModel.loadPreviousPage()
    }

    override fun loadNextPage() {
        fragment.playerVodViewModel.loadNextPage()
    }
}
