/*
 * Adapts PlayerFragment.onNotificationDisplay, bound to one receiver, into a callback that takes a
 * nullable NotificationDisplay.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl
import notification.NotificationDisplay

internal class `PlayerFragment$onNotificationDisplay$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onNotificationDisplay",
        "onNotificationDisplay(Lnl/norvovo/shared/presentation/ui/components/notification/NotificationDisplay;)V",
        0
    ),
    (NotificationDisplay?) -> Unit {
    /**
     * Null is forwarded as is, so onNotificationDisplay receives every value, null included. The
     * receiver must be a PlayerFragment or the call throws.
     */
    override fun invoke(p1: NotificationDisplay?) = (receiver as PlayerFragment).onNotificationDisplay(p1)
}
