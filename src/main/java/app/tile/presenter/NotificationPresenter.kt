/*
 * Renders notification entries in a Leanback row. Each view holder wraps a new TvNotificationView
 * built from the parent's context, and binding hands the item, as a NotificationDisplay, to that
 * view.
 */
package app.tile.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.broadcast.NotificationDisplay
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView

class NotificationPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = createNotificationView(context)
        return ViewHolder(view)
    }

    /**
     * Both casts are unchecked, so any item that is not a NotificationDisplay throws
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as TvNotificationView).setNotification(item as NotificationDisplay)
    }

    /**
     * Nothing is cleared here; a recycled view changes only on its next bind.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    private fun createNotificationView(context: Context): TvNotificationView {
        return TvNotificationView(context)
    }
}
