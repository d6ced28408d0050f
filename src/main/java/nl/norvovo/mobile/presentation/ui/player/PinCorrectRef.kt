/*
 * Adapts PlayerFragment.onIsPinCorrect, bound to one receiver, into a (Boolean) -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class `PlayerFragment$onIsPinCorrect$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onIsPinCorrect",
        "onIsPinCorrect(Z)V",
        0
    ),
    (Boolean) -> Unit {
    /**
     * Forwards the Boolean result unchanged to the fragment.
     */
    override fun invoke(p1: Boolean) = (receiver as PlayerFragment).onIsPinCorrect(p1)
}
