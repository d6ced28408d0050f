/*
 * Adapts PlayerFragment.onVodReplacement, bound to one receiver, into a (VodReplacementModel) ->
 * Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl
import playermodel.VodReplacementModel

/**
 * The owner, name and descriptor describe the target method for reflection and for comparing
 * references, so they must track its signature.
 */
internal class `PlayerFragment$onVodReplacement$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onVodReplacement",
        "onVodReplacement(Lnl/norvovo/mobile/presentation/ui/player/model/VodReplacementModel;)V",
        0
    ),
    (VodReplacementModel) -> Unit {
    override fun invoke(p1: VodReplacementModel) = (receiver as PlayerFragment).onVodReplacement(p1)
}
