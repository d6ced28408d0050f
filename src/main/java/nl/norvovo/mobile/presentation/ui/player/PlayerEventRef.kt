/*
 * Adapts PlayerFragment.onPlayerEvent, bound to one receiver, into a (PlayerEvent) -> Unit
 * callback that forwards each event.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl
import sharedplayer.PlayerEvent

internal class `PlayerFragment$onPlayerEvent$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onPlayerEvent",
        "onPlayerEvent(Lnl/norvovo/shared/presentation/ui/player/view/PlayerEvent;)V",
        0
    ),
    (PlayerEvent) -> Unit {
    /**
     * Throws if the receiver is null or not a PlayerFragment.
     */
    override fun invoke(p1: PlayerEvent) = (receiver as PlayerFragment).onPlayerEvent(p1)
}
