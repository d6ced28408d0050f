/*
 * Creates a NotificationCardView for each view holder. Binding does nothing, so the card never
 * receives the item.
 */
package tv.cards

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.views.NotificationCardView
import presenters.BasePresenter

class CardViewPresenter : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val view = NotificationCardView(context)
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
    }
}
