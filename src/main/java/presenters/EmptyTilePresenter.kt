/*
 * Leanback presenter that shows a String item in an EmptyTileView; binding casts both the view and
 * the item, so it expects a non-null String and a view created by this presenter.
 */
package presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import episodes.EmptyTileView

internal class EmptyTilePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(EmptyTileView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, content: Any?) {
        (viewHolder.view as EmptyTileView).setContent(content as String)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Do nothing
    }
}
