/*
 * Wraps a PlayerFragment as a one-argument callback. Invoke casts the stored receiver and passes
 * the LiveZapperDisplay to PlayerFragment.showRecommendationOf.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import kotlin.jvm.internal.FunctionReferenceImpl
import zapper.LiveZapperDisplay

internal class ZapperReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, PlayerFragment::class.java, "onZapper", "onZapper(Lnl/norvovo/mobile/presentation/ui/player/components/zapper/model/LiveZapperDisplay;)V", 0), Function1<LiveZapperDisplay, Unit> {
  /**
   * A receiver that is not a PlayerFragment makes this throw ClassCastException.
   */
  override fun invoke(p0: LiveZapperDisplay): Unit = PlayerFragment.showRecommendationOf(receiver as PlayerFragment, p0)
}
