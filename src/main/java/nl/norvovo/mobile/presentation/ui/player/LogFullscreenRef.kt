/*
 * Adapts PlayerFragment.logFullscreenEvent, bound to one receiver, into a (Boolean) -> Unit
 * callback, so the flag reaches the fragment unchanged.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class `PlayerFragment$logFullscreenEvent$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "logFullscreenEvent",
        "logFullscreenEvent(Z)V",
        0
    ),
    (Boolean) -> Unit {
    /**
     * Throws when the receiver is not a PlayerFragment.
     */
    override fun invoke(p1: Boolean) = (receiver as PlayerFragment).logFullscreenEvent(p1)
}
