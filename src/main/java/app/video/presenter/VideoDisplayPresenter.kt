/*
 * Base ListRow for video rows that also exposes its VideoDisplay through RowItemWrapper. Both
 * constructors take the row id from the hash of the display id, add a header only when a title
 * exists, and create an ArrayObjectAdapter over the given presenter or selector for subclasses to
 * fill. ItemDiffCallback lets the subclasses' setItems calls diff updates by item kind.
 */
package app.video.presenter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.row.model.RowItemWrapper
import app.video.model.DynamicVideoModel
import app.video.model.LoadingItem
import app.video.model.ShowAllItem
import app.video.model.VideoDisplay

abstract class VideoDisplayPresenter : ListRow, RowItemWrapper {

    private val videoDisplay: VideoDisplay

    /**
     * The id is id.hashCode() widened to Long, so displays whose ids hash alike share a row id. A
     * null title gives a row without a header.
     */
    @Suppress("unused")
    constructor(
        cachedPresenter: Presenter,
        videoDisplay: VideoDisplay
    ) : super(
        videoDisplay.id.hashCode().toLong(),
        videoDisplay.title?.let { HeaderItem(it) },
        ArrayObjectAdapter(cachedPresenter)
    ) {
        this.videoDisplay = videoDisplay
    }

    /**
     * This variant is for rows whose items need different presenters per type.
     */
    @Suppress("unused")
    constructor(
        cachedPresenter: PresenterSelector,
        videoDisplay: VideoDisplay
    ) : super(
        videoDisplay.id.hashCode().toLong(),
        videoDisplay.title?.let { HeaderItem(it) },
        ArrayObjectAdapter(cachedPresenter)
    ) {
        this.videoDisplay = videoDisplay
    }

    /**
     * Returns the display given at construction.
     */
    override val item: VideoDisplay get() = videoDisplay

    /**
     * Compares items only within one kind. Items of mixed kinds are never the same, so a
     * placeholder replaced by a video is removed and inserted rather than rebound.
     */
    object ItemDiffCallback : DiffCallback<Any>() {
        override fun areContentsTheSame(
            oldItem: Any, newItem: Any
        ): Boolean {
            // Content uses DynamicVideoModel equals, so any difference it detects rebinds the
            // tile.
            return if (oldItem is DynamicVideoModel && newItem is DynamicVideoModel) {
                oldItem == newItem
            } else if (oldItem is LoadingItem && newItem is LoadingItem) {
                // Two placeholders, or two show-all items, always count as unchanged, so their
                // views are never rebound even when the ShowAllItem instances differ.
                true
            } else if (oldItem is ShowAllItem && newItem is ShowAllItem) {
                true
            } else {
                false
            }
        }

        override fun areItemsTheSame(
            oldItem: Any, newItem: Any
        ): Boolean {
            return if (oldItem is DynamicVideoModel && newItem is DynamicVideoModel) {
                // Identity is the video id. For example, a video with id 7 whose other fields
                // change keeps its position and is only rebound.
                oldItem.videoModel.id == newItem.videoModel.id
            } else if (oldItem is LoadingItem && newItem is LoadingItem) {
                true
            } else if (oldItem is ShowAllItem && newItem is ShowAllItem) {
                true
            } else {
                false
            }
        }
    }

}
