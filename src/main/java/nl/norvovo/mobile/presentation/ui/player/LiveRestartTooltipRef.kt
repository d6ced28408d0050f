/*
 * Adapts PlayerFragment.onLivePlayerRestartTooltipShown, bound to one receiver, into a (Boolean)
 * -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the single Boolean parameter that the descriptor names.
 */
internal class `PlayerFragment$onLivePlayerRestartTooltipShown$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onLivePlayerRestartTooltipShown",
        "onLivePlayerRestartTooltipShown(Z)V",
        0
    ),
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = (receiver as PlayerFragment).onLivePlayerRestartTooltipShown(p1)
}
