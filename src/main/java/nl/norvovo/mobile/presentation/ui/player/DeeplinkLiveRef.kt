/*
 * Adapts PlayerFragment.onDeeplinkLiveModel, bound to one receiver, into a (LiveModel) -> Unit
 * callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl
import live.LiveModel

/**
 * The owner, name and JVM descriptor describe the target method for reflection and for comparing
 * references.
 */
internal class `PlayerFragment$onDeeplinkLiveModel$1`(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PlayerFragment::class.java,
        "onDeeplinkLiveModel",
        "onDeeplinkLiveModel(Lnl/norvovo/shared/presentation/ui/live/model/LiveModel;)V",
        0
    ),
    (LiveModel) -> Unit {
    override fun invoke(p1: LiveModel) = (receiver as PlayerFragment).onDeeplinkLiveModel(p1)
}
