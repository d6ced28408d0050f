/*
 * Adapts PlayerFragment.onLoginSuccessful, bound to one receiver, into a (Unit) -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class `PlayerFragment$onLoginSuccessful$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onLoginSuccessful",
        "onLoginSuccessful(Lkotlin/Unit;)V",
        0
    ),
    (Unit) -> Unit {
    /**
     * The Unit argument carries no data, so each call only signals the fragment.
     */
    override fun invoke(p1: Unit) = (receiver as PlayerFragment).onLoginSuccessful(p1)
}
