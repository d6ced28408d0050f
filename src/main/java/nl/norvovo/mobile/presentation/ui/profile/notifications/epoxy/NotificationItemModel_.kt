package nl.norvovo.mobile.presentation.ui.profile.notifications.epoxy

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.profile.notifications.model.NotificationItem

/** Epoxy model of one inbox message: its title, subtitle and an unread mark. */
class NotificationItemModel_ : EpoxyModel<View>() {
    private var item: NotificationItem? = null
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.view_notification_item

    fun item(item: NotificationItem) {
        this.item = item
    }

    fun onClick(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun bind(view: View) {
        val message = item ?: return
        view.findViewById<TextView>(R.id.notification_item_title)?.text = message.title
        view.findViewById<TextView>(R.id.notification_item_subtitle)?.text = message.subtitle
        view.findViewById<View>(R.id.notification_item_unread)?.visibility = if (message.isRead) View.INVISIBLE else View.VISIBLE
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    // The message is part of the model's identity, so Epoxy rebinds a row whose message changed
    // (read, for one).
    override fun equals(other: Any?): Boolean = other is NotificationItemModel_ && super.equals(other) && item == other.item

    override fun hashCode(): Int = 31 * super.hashCode() + item.hashCode()
}
