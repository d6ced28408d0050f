/*
 * Creates a PlaceholderCardLayout for each holder. Binding is not overridden here, so it is
 * whatever BasePresenter does.
 */
package tv.cards

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.views.PlaceholderCardLayout
import presenters.BasePresenter

class PosterPresenter : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val view = PlaceholderCardLayout(context)
        return Presenter.ViewHolder(view)
    }
}
