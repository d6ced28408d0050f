/*
 * Leanback presenter that shows HighlightedModel items in HighlightedTileView cards. Each bind
 * pushes the model into the view and resets its click listener, so a click is tracked and then
 * passed to the model.
 */
package app.tv.presenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.network2.ViewClickInstrumentation
import highlight.HighlightedModel
import nl.norvovo.tv.presentation.ui.placement.v1.handler.highlighted.view.HighlightedTileView

class HighlightedTilePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            createHighlightedTile(parent.context)
        )

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Both casts throw ClassCastException for any other view or item type, so this presenter
        // suits only HighlightedModel items.
        val itemCard = viewHolder.view as HighlightedTileView
        val model = item as HighlightedModel

        itemCard.setContent(model)
        bindClick(itemCard, model)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // no-op
    }

    private fun createHighlightedTile(context: Context) = HighlightedTileView(context)

    private fun bindClick(view: HighlightedTileView, model: HighlightedModel) {
        // Setting the listener on each bind replaces the one left from the view's previous item,
        // so a recycled view calls the current model.
        view.setOnClickListener {
            ViewClickInstrumentation.trackClick(it)
            model.onItemClicked()
        }
    }
}
