/*
 * Adapts PlayerFragment.onPlayerOverlay, bound to one receiver, into a (PlayerOverlayType) -> Unit
 * callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl
import overlay.PlayerOverlayType

/**
 * The owner, name and descriptor describe the target for reflection and equality, so they must
 * match the signature of onPlayerOverlay.
 */
internal class `PlayerFragment$onPlayerOverlay$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onPlayerOverlay",
        "onPlayerOverlay(Lnl/norvovo/shared/presentation/ui/player/overlay/model/PlayerOverlayType;)V",
        0
    ),
    (PlayerOverlayType) -> Unit {
    override fun invoke(p1: PlayerOverlayType) = (receiver as PlayerFragment).onPlayerOverlay(p1)
}
