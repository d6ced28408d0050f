/*
 * Creates a ContentCardView for each holder and fills it only when the bound item is a
 * ListItem.LiveItem. Any other item leaves the view untouched.
 */
package tv.cards

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.livelist.ListItem
import app.ui.views.ContentCardView
import presenters.BasePresenter

class ContentCardPresenter : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val view = ContentCardView(context)
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // The safe cast skips setContent when the holder's view is not a ContentCardView, so there
        // is no cast exception.
        if (item is ListItem.LiveItem) {
            (viewHolder.view as? ContentCardView)?.setContent(item)
        }
    }
}
