/*
 * Binds PlayerFragment.onPlayerOverlay to a given fragment as a one-argument function, so each
 * PlayerOverlayType passed to invoke reaches that fragment's handler.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.shared.presentation.ui.player.overlay.model.PlayerOverlayType
import kotlin.jvm.internal.FunctionReference

private class PlayerOverlayReference(receiver: PlayerFragment) :
    FunctionReference(1, receiver, PlayerFragment::class.java, "onPlayerOverlay", "onPlayerOverlay(Lnl/norvovo/shared/presentation/ui/player/overlay/model/PlayerOverlayType;)V", 0),
    Function1<PlayerOverlayType, Unit> {
    override fun invoke(p1: PlayerOverlayType) = (receiver as PlayerFragment).onPlayerOverlay(p1)
}
