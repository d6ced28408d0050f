/*
 * Presenter that fills each slot with a new PlaceholderView and binds nothing, so every item,
 * whatever its type, looks the same.
 */
package app.tv.presenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui3.PlaceholderView

class ItemPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(createTileView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Nothing to bind
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // no-op
    }

    private fun createTileView(context: Context) = PlaceholderView(context)
}
