/*
 * Hooks the onLoadMore and onLoadPrevious callbacks of EndlessRecyclerScrollListener, which tracks
 * the given LinearLayoutManager, to the fragment's view model so it calls loadMoreChannels or
 * loadPreviousChannels.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.recyclerview.widget.LinearLayoutManager
import endlessscroll.EndlessRecyclerScrollListener

class ChannelScrollListener internal constructor(manager: LinearLayoutManager, private val fragment: PlayerFragment)
  : EndlessRecyclerScrollListener(manager) {

  override fun onLoadMore() {
    fragment.viewModel.loadMoreChannels()
  }

  override fun onLoadPrevious() {
    fragment.viewModel.loadPreviousChannels()
  }
}
