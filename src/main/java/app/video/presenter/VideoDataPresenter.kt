/*
 * Puts loaded videos into the row's adapter, adding a show-all tile at the end when the data
 * supplies a handler for it.
 */
package app.video.presenter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector
import app.ui.state.LoadState
import app.video.model.ShowAllItem
import app.video.model.VideoData
import app.video.model.VideoDisplay

class VideoDataPresenter(
    cachedPresenter: PresenterSelector,
    videoDisplay: VideoDisplay
) : VideoDisplayPresenter(cachedPresenter, videoDisplay) {

    fun bindVideoData(videoData: LoadState.LoadedState) {
        // Data that is not VideoData throws ClassCastException.
        val videoDataModel = videoData.data as VideoData
        // The copy is mutable, so the extra tile can be appended without touching the model's
        // list.
        val items = ArrayList<Any>(videoDataModel.items)
        val onShowAllTileClicked = videoDataModel.onShowAllTileClicked
        if (onShowAllTileClicked != null) {
            // For example, three videos plus a handler give four adapter items, with ShowAllItem
            // last.
            items.add(
                ShowAllItem(onShowAllTileClicked)
            )
        }
        (adapter as? ArrayObjectAdapter)?.setItems(
            items,
            ItemDiffCallback
        )
    }
}
