/*
 * Turns a NotificationsDisplay into Epoxy models. Only the Content state produces rows, one
 * NotificationItemModel_ per item; every other state builds nothing, so the list stays empty. Each
 * row's click records the view with ClickTracker and then passes the item id to itemClickListener,
 * which the host sets.
 */
package nl.norvovo.mobile.presentation.ui.profile.notifications.epoxy

import com.airbnb.epoxy.TypedEpoxyController
import instrumentation.ClickTracker
import nl.norvovo.mobile.presentation.ui.profile.notifications.model.NotificationsDisplay

class NotificationController : TypedEpoxyController<NotificationsDisplay>() {

    /* region Invocations */
    override fun buildModels(display: NotificationsDisplay) = when (display) {
        is NotificationsDisplay.Content -> buildSuccess(display = display)
        else -> Unit
    }
    /* endregion */

    /* region Mutable Properties */
    var itemClickListener: ((String) -> Unit)? = null
    /* endregion */

    /* region Helper */
    fun buildSuccess(display: NotificationsDisplay.Content) {
        if (display.items.isNotEmpty()) {
            display.items.forEachIndexed { _, item ->
                val model = NotificationItemModel_()
                // The item id becomes the model id, so Epoxy can match rows across rebuilds.
                model.id(item.id)
                model.item(item)
                model.onClick { view ->
                    ClickTracker.trackClick(view)
                    itemClickListener?.invoke(item.id)
                }
                add(model)
            }
        }
    }
    /* endregion */
}
