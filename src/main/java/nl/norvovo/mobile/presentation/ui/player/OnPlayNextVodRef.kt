/*
 * Adapts PlayerFragment.onPlayNextVod, bound to one receiver, into a (String) -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class `PlayerFragment$onPlayNextVod$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onPlayNextVod",
        "onPlayNextVod(Ljava/lang/String;)V",
        0
    ),
    (String) -> Unit {
    /**
     * Forwards the String unchanged, and throws if the receiver is not a PlayerFragment.
     */
    override fun invoke(p1: String) = (receiver as PlayerFragment).onPlayNextVod(p1)
}
