package presenters

import androidx.leanback.widget.Presenter

/**
 * Base of the TV card presenters: subclasses make the view holder; binding and unbinding do
 * nothing unless a subclass overrides them.
 */
abstract class BasePresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) = Unit

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
