/*
 * Adapts PlayerFragment.onPlayNextEpg, bound to one receiver, into a (PlayNextModel) -> Unit
 * callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl
import playnext.PlayNextModel

/**
 * The owner, name and descriptor describe the target method for reflection and for equality
 * between references.
 */
internal class `PlayerFragment$onPlayNextEpg$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onPlayNextEpg",
        "onPlayNextEpg(Lnl/norvovo/mobile/presentation/ui/player/playnext/model/PlayNextModel;)V",
        0
    ),
    (PlayNextModel) -> Unit {
    override fun invoke(p1: PlayNextModel) = (receiver as PlayerFragment).onPlayNextEpg(p1)
}
