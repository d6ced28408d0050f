/*
 * Adapts PlayerControls.onHide, bound to one receiver, into a no-argument callback that forwards
 * each call.
 */
package nl.norvovo.mobile.presentation.ui.player

import controls.PlayerControls
import kotlin.jvm.internal.FunctionReferenceImpl

internal class `CustomVodControlView$onHide$1`(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        PlayerControls::class.java,
        "onHide",
        "onHide()V",
        0
    ),
    () -> Unit {
    /**
     * Throws if the receiver is not a PlayerControls.
     */
    override fun invoke() = (receiver as PlayerControls).onHide()
}
