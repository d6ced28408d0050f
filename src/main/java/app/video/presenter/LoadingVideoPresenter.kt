/*
 * Fills a row with placeholder tiles while its videos load. The adapter is populated once, at
 * construction, from the count carried by the loading state.
 */
package app.video.presenter

import androidx.leanback.widget.ArrayObjectAdapter
import app.presenters.ContentCardPresenter
import app.ui.state.LoadState
import app.video.model.LoadingItem
import app.video.model.VideoDisplay

class LoadingVideoPresenter(
    cachedPresenter: ContentCardPresenter,
    videoDisplay: VideoDisplay
) : VideoDisplayPresenter(cachedPresenter, videoDisplay) {

    init {
        // Create loading items by preparing adapter items
        val loadingCount = (videoDisplay.data as? LoadState.LoadingState2)?.loadingCount ?: 0
        // ItemDiffCallback treats any two LoadingItem entries as the same.
        val items = (0 until loadingCount).map { LoadingItem }
        (adapter as? ArrayObjectAdapter)?.setItems(
            items,
            ItemDiffCallback
        )
    }
}
