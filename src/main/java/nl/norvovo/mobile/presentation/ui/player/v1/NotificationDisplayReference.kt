/*
 * Forwards a notification display value to the fragment; the parameter is nullable, so null is
 * passed on as is.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay

private class NotificationDisplayReference(
    private val fragment: PlayerFragment,
) {

    fun forwardNotificationDisplay(notification: NotificationDisplay?) {
        fragment.onNotificationDisplay(notification)
    }
}
