/*
 * Presenter whose cards are bare NotificationViews. Binding ignores the item, so each card stays
 * as it was created.
 */
package app.tv.presenter

import android.view.ViewGroup
import app.ui.cards2.NotificationView
import presenters.BasePresenter

class EmptyCardPresenter : BasePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(NotificationView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any): Unit = Unit
}
