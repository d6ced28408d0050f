/*
 * Supplies the search row's empty-result tile as a TvNotificationContainerView. The view is set up
 * entirely when it is created, and no item data ever reaches it, so binding and unbinding do
 * nothing.
 */
package app.tile.presenter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationContainerView

class XmlTilePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val tvCardsContainerView = TvNotificationContainerView(context)
        // The search's one tile for nothing found says so.
        tvCardsContainerView.findViewById<View>(R.id.no_results_text)?.isVisible = true
        return ViewHolder(tvCardsContainerView)
    }

    /**
     * Item is Any? here, so a null placeholder item is accepted and ignored.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
