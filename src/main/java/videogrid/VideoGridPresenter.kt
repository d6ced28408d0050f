package videogrid

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.network2.ViewClickInstrumentation
import zapper.ui.ContentCardView
import app.model.VideoModel

/**
 * Presenter for video grid tiles.
 */
class VideoGridPresenter(
    private val onTileClick: ((VideoModel) -> Unit)? = null,
    private val onTileLongClick: ((VideoModel) -> Unit)? = null,
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = createTileView(parent.context)
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // These casts assume the view came from onCreateViewHolder and the item is a VideoModel;
        // any other item type throws ClassCastException.
        val view = viewHolder.view as ContentCardView
        val model = item as VideoModel
        view.setContent(model)
        bindClickListeners(view, model)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) { /* no-op */ }

    /** Creates the underlying view for a tile. */
    private fun createTileView(context: Context): ContentCardView = ContentCardView(context)

    /**
     * Wires up click callbacks onto [view]. A long click is reported as handled
     * only when a long-click callback is set.
     */
    private fun bindClickListeners(view: ContentCardView, model: VideoModel) {
        view.setOnClickListener {
            // The click is tracked even when no tap callback is set.
            ViewClickInstrumentation.trackClick(it)
            onTileClick?.invoke(model)
        }
        view.setOnLongClickListener {
            // invoke returns Unit, which is non-null only when the callback exists.
            onTileLongClick?.invoke(model) != null
        }
    }
}
