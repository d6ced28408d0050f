/*
 * Adapts PlayerFragment.onChapterTooltipShown, bound to one receiver, into a (Boolean) -> Unit
 * callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class `PlayerFragment$onChapterTooltipShown$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onChapterTooltipShown",
        "onChapterTooltipShown(Z)V",
        0
    ),
    (Boolean) -> Unit {
    /**
     * Throws if the receiver is null or not a PlayerFragment.
     */
    override fun invoke(p1: Boolean) = (receiver as PlayerFragment).onChapterTooltipShown(p1)
}
