/*
 * Leanback presenter giving each holder a plain Button whose retry label, enabled state and click
 * are set on bind.
 */
package app.outage.cards

import android.view.ViewGroup
import android.widget.Button
import androidx.leanback.widget.Presenter
import app.outage3.OutageData
import app.res.StringIds2

/** The outage row's tile: a reload button, enabled once the outage offers a reload. */
class OutageDataPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(Button(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // A non-OutageData item or a null onReloadClicked leaves the button disabled with a no-op
        // click.
        val reload = (item as? OutageData)?.onReloadClicked
        (viewHolder.view as Button).apply {
            setText(StringIds2.retry)
            isEnabled = reload != null
            setOnClickListener { reload?.invoke() }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
