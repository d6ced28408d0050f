/*
 * Presenter built on BasePresenter that creates a NotificationView for each view holder and
 * ignores the bound item, so every item renders the same view.
 */
package app.tv.presenters

import android.view.ViewGroup
import app.ui3.NotificationView
import presenters.BasePresenter

class PlaceholderPresenter : BasePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = NotificationView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Nothing to bind
    }
}
