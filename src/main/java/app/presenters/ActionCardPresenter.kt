/*
 * Renders ShowAllItem entries as clickable PaddedConstraintView cards; a click is first recorded
 * through ViewClickInstrumentation and then runs the item's own action.
 */
package app.presenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.network2.ViewClickInstrumentation
import app.ui.cards.PaddedConstraintView
import app.video.model.ShowAllItem

class ActionCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = PaddedConstraintView(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Other item types return early and get no click listener, and a view that is not a
        // PaddedConstraintView is skipped too.
        if (item !is ShowAllItem) return
        (viewHolder.view as? PaddedConstraintView)?.apply {
            setOnClickListener { invokeAction(item, it) }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }

    private fun invokeAction(item: ShowAllItem, view: View) {
        ViewClickInstrumentation.trackClick(view)

        item.action.invoke()
    }
}
