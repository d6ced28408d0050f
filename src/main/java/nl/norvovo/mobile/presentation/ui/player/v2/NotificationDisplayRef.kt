/*
 * Forwards a nullable NotificationDisplay to the fragment without checking it, so null reaches the
 * fragment's handler unchanged.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay

internal class NotificationDisplayRef(
    private val fragment: PlayerFragment,
) : Function1<NotificationDisplay?, Unit> {
    override fun invoke(p1: NotificationDisplay?) {
        fragment.onNotificationDisplay(p1)
    }
}
