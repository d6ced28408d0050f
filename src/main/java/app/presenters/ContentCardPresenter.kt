/*
 * Creates a PromoView for each view holder and leaves binding to whatever BasePresenter does.
 */
package app.presenters

import android.view.ViewGroup
import app.ui.cards.PromoView

class ContentCardPresenter : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = PromoView(context)
        return ViewHolder(view)
    }
}
