/*
 * Wraps PlayerFragment.onIsPinCorrect, bound to one fragment, as a Boolean-taking function that
 * forwards each call unchanged.
 */
package nl.norvovo.tv.presentation.ui.player

import kotlin.jvm.internal.FunctionReference

private class PinCorrectReference(receiver: PlayerFragment) :
    FunctionReference(1, receiver, PlayerFragment::class.java, "onIsPinCorrect", "onIsPinCorrect(Z)V", 0),
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = (receiver as PlayerFragment).onIsPinCorrect(p1)
}
