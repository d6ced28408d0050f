/*
 * Wraps PlayerFragment.onZapInfoDisplay, bound to a single fragment, as a Function1 whose invoke
 * casts the stored receiver and forwards each ZapInfoDisplay.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.zapper.model.ZapInfoDisplay
import kotlin.jvm.internal.FunctionReference

private class ZapInfoDisplayReference(receiver: PlayerFragment) :
    FunctionReference(1, receiver, PlayerFragment::class.java, "onZapInfoDisplay", "onZapInfoDisplay(Lnl/norvovo/tv/presentation/ui/player/zapper/model/ZapInfoDisplay;)V", 0),
    Function1<ZapInfoDisplay, Unit> {
    override fun invoke(p1: ZapInfoDisplay) = (receiver as PlayerFragment).onZapInfoDisplay(p1)
}
