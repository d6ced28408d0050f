/*
 * Shows DynamicVideoModel items in VideoGridTileView cards, filling the tile from the model and
 * wiring long presses to the model's optional handler.
 */
package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.overview.presenter.VideoGridTileView
import app.video.model.DynamicVideoModel

class DetailsCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = VideoGridTileView(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Only DynamicVideoModel items are bound. For them the long-press listener is set on every
        // bind, and to null when the model has no handler, so a recycled view drops the previous
        // item's handler. The lambda returns true so the press counts as consumed.
        if (item !is DynamicVideoModel) return
        (viewHolder.view as? VideoGridTileView)?.setContent(item)
        // A long press hands on to the model's own handler (removal from continue watching asks first).
        viewHolder.view.setOnLongClickListener(item.onItemLongClicked?.let { { _: android.view.View -> it(); true } })
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
