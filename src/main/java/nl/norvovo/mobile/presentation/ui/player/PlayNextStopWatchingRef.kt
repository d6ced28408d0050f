/*
 * Adapts PlayerFragment.onPlayNextStopWatching, bound to one receiver, into a no-argument
 * callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 matches the parameterless method that the descriptor names, and each invoke forwards
 * exactly one call.
 */
internal class `PlayerFragment$onPlayNextStopWatching$1`(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        PlayerFragment::class.java,
        "onPlayNextStopWatching",
        "onPlayNextStopWatching()V",
        0
    ),
    () -> Unit {
    override fun invoke() = (receiver as PlayerFragment).onPlayNextStopWatching()
}
