/*
 * Presenter that renders DynamicSeriesModel items in a ListItemView. Items of other types, or
 * views of other classes, are left unbound.
 */
package app.tv.presenter

import android.view.ViewGroup
import app.series4.DynamicSeriesModel
import app.ui.cards2.ListItemView
import presenters.BasePresenter

class ContentPresenter : BasePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(ListItemView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (item as? DynamicSeriesModel)?.let { (viewHolder.view as? ListItemView)?.setContent(it) }
    }
}
