/*
 * Chooses the presenter for each feed row from the load state of its VideoDisplay and tells the
 * row adapter when rows match. Loading items get a new LoadingVideoPresenter. Loaded items bind
 * their state onto a VideoDataPresenter, which is reused when the previous row already is one.
 * FeedDiffCallback compares rows by id and by the contents of their state.
 */
package app.feed.row

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import app.row.handler.ItemPresenterSelector
import app.presenters.CardPresenterSelector
import app.presenters.ContentCardPresenter
import app.presenters.PlaceholderPresenter
import app.ui.state.LoadState.LoadedState
import app.ui.state.LoadState.LoadingState2
import app.video.model.VideoDisplay
import app.video.presenter.LoadingVideoPresenter
import app.video.presenter.VideoDataPresenter
import app.video.presenter.VideoDisplayPresenter

class FeedRowPresenter : ItemPresenterSelector<VideoDisplay> {

    private val viewPool = CardPresenterSelector()
    private val binderCache = PlaceholderPresenter()
    private val itemFactory = ContentCardPresenter()
    private val diffCallback = FeedDiffCallback()

    override fun getItemClass(): Class<VideoDisplay> = VideoDisplay::class.java

    override fun getDiffCallback(): DiffCallback<Any> = diffCallback

    /**
     * The branch is picked only by the runtime type of item.data. In the loaded branch, the given
     * presenter is returned itself when it is already a VideoDataPresenter.
     */
    override fun createRow(item: VideoDisplay, existing: Row?): VideoDisplayPresenter = when (val state = item.data) {
        is LoadingState2 -> LoadingVideoPresenter(itemFactory, item)
        is LoadedState -> {
            // Reuse the existing row when it can show loaded data
            val reusable = existing as? VideoDataPresenter
                ?: VideoDataPresenter(viewPool, item)
            reusable.bindVideoData(state)
            reusable
        }
    }

    private class FeedDiffCallback : DiffCallback<Any>() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            // Any pair where either side is not a VideoDataPresenter counts as changed.
            oldItem !is VideoDataPresenter || newItem !is VideoDataPresenter -> false
            else -> {
                val old = oldItem.item.data
                val new = newItem.item.data
                when {
                    old is LoadedState && new is LoadedState -> old.data == new.data
                    // Two loading states match when their loadingCount is equal, for example 3 and
                    // 3. A loading state and a loaded state never match.
                    old is LoadingState2 && new is LoadingState2 -> old.loadingCount == new.loadingCount
                    else -> false
                }
            }
        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem is VideoDataPresenter &&
                newItem is VideoDataPresenter && oldItem.id == newItem.id
    }
}
