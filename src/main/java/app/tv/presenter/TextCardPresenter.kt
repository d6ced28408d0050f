/*
 * Presenter that creates TintedView cards and does not override binding.
 */
package app.tv.presenter

import android.view.ViewGroup
import app.ui.cards2.TintedView
import presenters.BasePresenter

class TextCardPresenter : BasePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(TintedView(parent.context))
}
