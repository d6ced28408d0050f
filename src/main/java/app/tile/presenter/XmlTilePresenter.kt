package app.tile.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationContainerView

class XmlTilePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val tvCardsContainerView = TvNotificationContainerView(context)
        return ViewHolder(tvCardsContainerView)
    }

    /**
     * Binding ignores the item, because the container view has no per-item content to set.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
