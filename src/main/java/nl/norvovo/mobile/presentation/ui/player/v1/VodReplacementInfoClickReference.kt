/*
 * Wraps a PlayerFragment as a zero-argument callback. Invoke casts the stored receiver and calls
 * PlayerFragment.showReplaceVodInfoOf with it.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import kotlin.jvm.internal.FunctionReferenceImpl

internal class VodReplacementInfoClickReference(receiver: Any?) : FunctionReferenceImpl(0, receiver, PlayerFragment::class.java, "onVodReplacementInfoClick", "onVodReplacementInfoClick()V", 0), Function0<Unit> {
  override fun invoke(): Unit = PlayerFragment.showReplaceVodInfoOf(receiver as PlayerFragment)
}
