/*
 * Wraps a PlayerFragment as a one-argument callback. Invoke casts the stored receiver and passes
 * the String to PlayerFragment.playVideoByIdOf.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import kotlin.jvm.internal.FunctionReferenceImpl

internal class VodReplacementClickReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, PlayerFragment::class.java, "onVodReplacementClick", "onVodReplacementClick(Ljava/lang/String;)V", 0), Function1<String, Unit> {
  /**
   * A receiver that is not a PlayerFragment makes this throw ClassCastException.
   */
  override fun invoke(p0: String): Unit = PlayerFragment.playVideoByIdOf(receiver as PlayerFragment, p0)
}
