/*
 * Leanback presenter that shows each item as a BannerView. For ShowAllItem models it wires a click
 * that is tracked first and then runs the model's onClick.
 */
package app.tv.presenter

import android.view.View
import android.view.ViewGroup
import app.network2.ViewClickInstrumentation
import series.ShowAllItem
import app.ui.cards2.BannerView
import presenters.BasePresenter

class ActionPresenter : BasePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(BannerView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (item as? ShowAllItem)?.let { model ->
            (viewHolder.view as? BannerView)?.apply {
                setOnClickListener { invokeClick(model, it) }
            }
        }
    }

    private fun invokeClick(model: ShowAllItem, view: View) {
        ViewClickInstrumentation.trackClick(view)
        model.onClick.invoke()
    }
}
