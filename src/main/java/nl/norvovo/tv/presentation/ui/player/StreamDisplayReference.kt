/*
 * Packages PlayerFragment.onStreamDisplay for a single fragment as a Function1, so a caller
 * holding only the function can deliver each StreamDisplay to that fragment.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.shared.presentation.ui.player.model.StreamDisplay
import kotlin.jvm.internal.FunctionReference

private class StreamDisplayReference(receiver: PlayerFragment) :
    FunctionReference(1, receiver, PlayerFragment::class.java, "onStreamDisplay", "onStreamDisplay(Lnl/norvovo/shared/presentation/ui/player/model/StreamDisplay;)V", 0),
    Function1<StreamDisplay, Unit> {
    override fun invoke(p1: StreamDisplay) = (receiver as PlayerFragment).onStreamDisplay(p1)
}
