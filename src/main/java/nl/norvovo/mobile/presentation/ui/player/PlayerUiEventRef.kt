/*
 * Adapts PlayerFragment.onPlayerUiEvent, bound to one receiver, into a (PlayerUiEvent) -> Unit
 * callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl
import playerview.PlayerUiEvent

internal class `PlayerFragment$onPlayerUiEvent$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onPlayerUiEvent",
        "onPlayerUiEvent(Lnl/norvovo/mobile/presentation/ui/player/view/PlayerUiEvent;)V",
        0
    ),
    (PlayerUiEvent) -> Unit {
    /**
     * Passes each UI event through unchanged, and throws if the receiver is not a PlayerFragment.
     */
    override fun invoke(p1: PlayerUiEvent) = (receiver as PlayerFragment).onPlayerUiEvent(p1)
}
