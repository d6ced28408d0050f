/*
 * Exposes PlayerFragment.onPlayNextDisplay, bound to a single fragment, as a one-argument
 * function; invoke casts the stored receiver back to PlayerFragment and forwards the
 * PlayNextDisplay value.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.playnext.model.PlayNextDisplay
import kotlin.jvm.internal.FunctionReference

private class PlayNextDisplayReference(receiver: PlayerFragment) :
    FunctionReference(1, receiver, PlayerFragment::class.java, "onPlayNextDisplay", "onPlayNextDisplay(Lnl/norvovo/tv/presentation/ui/player/playnext/model/PlayNextDisplay;)V", 0),
    Function1<PlayNextDisplay, Unit> {
    override fun invoke(p1: PlayNextDisplay) = (receiver as PlayerFragment).onPlayNextDisplay(p1)
}
