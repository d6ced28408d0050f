/*
 * Leanback presenter whose holders wrap an empty View; bind and unbind do nothing, so each
 * placeholder tile looks the same.
 */
package app.outage.cards

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/** The outage row's empty tile. */
class OutagePlaceholderPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(View(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
