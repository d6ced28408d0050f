/*
 * Creates a PlaceholderLayout for each holder. CardPresenterSelector uses it for ListItem.Empty,
 * and binding is left to BasePresenter.
 */
package tv.cards

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.views.PlaceholderLayout
import presenters.BasePresenter

class TileViewPresenter : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val view = PlaceholderLayout(context)
        return Presenter.ViewHolder(view)
    }
}
