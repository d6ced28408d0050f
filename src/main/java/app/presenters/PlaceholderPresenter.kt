/*
 * Supplies a NotificationView for each view holder; nothing from the item is bound, so each
 * placeholder looks the same whatever item it stands for.
 */
package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.cards.NotificationView

class PlaceholderPresenter : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val view = NotificationView(context)
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Nothing to bind
    }

}
