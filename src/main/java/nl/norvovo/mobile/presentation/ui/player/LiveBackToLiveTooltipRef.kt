/*
 * Adapts PlayerFragment.onLivePlayerBackToLiveTooltipShown, bound to one receiver, into a
 * (Boolean) -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class `PlayerFragment$onLivePlayerBackToLiveTooltipShown$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onLivePlayerBackToLiveTooltipShown",
        "onLivePlayerBackToLiveTooltipShown(Z)V",
        0
    ),
    (Boolean) -> Unit {
    /**
     * Passes the Boolean through unchanged, and throws if the receiver is null or not a
     * PlayerFragment.
     */
    override fun invoke(p1: Boolean) = (receiver as PlayerFragment).onLivePlayerBackToLiveTooltipShown(p1)
}
