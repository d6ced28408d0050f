/*
 * Adapts PlayerFragment.setWatchlist, bound to one receiver, into a (Boolean) -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class `PlayerFragment$setWatchlist$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "setWatchlist",
        "setWatchlist(Z)V",
        0
    ),
    (Boolean) -> Unit {
    /**
     * Passes the flag straight to setWatchlist on the fragment.
     */
    override fun invoke(p1: Boolean) = (receiver as PlayerFragment).setWatchlist(p1)
}
