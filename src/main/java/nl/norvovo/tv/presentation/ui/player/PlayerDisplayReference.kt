/*
 * Turns PlayerFragment.onPlayerDisplay on one bound fragment into a Function1 that hands each
 * PlayerDisplay straight to that fragment's handler.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.model.PlayerDisplay
import kotlin.jvm.internal.FunctionReference

private class PlayerDisplayReference(receiver: PlayerFragment) :
    FunctionReference(1, receiver, PlayerFragment::class.java, "onPlayerDisplay", "onPlayerDisplay(Lnl/norvovo/tv/presentation/ui/player/model/PlayerDisplay;)V", 0),
    Function1<PlayerDisplay, Unit> {
    override fun invoke(p1: PlayerDisplay) = (receiver as PlayerFragment).onPlayerDisplay(p1)
}
