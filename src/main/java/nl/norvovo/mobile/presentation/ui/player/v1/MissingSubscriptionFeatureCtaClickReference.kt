/*
 * Wraps a PlayerFragment as a one-argument callback. Invoke casts the stored receiver and passes
 * the SubscriptionFeature to PlayerFragment.handleEntitlementOf.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import kotlin.jvm.internal.FunctionReferenceImpl
import subscription.SubscriptionFeature

/**
 * The arity, owner, name and signature given to FunctionReferenceImpl describe the reference for
 * reflection and equality; invoke does not read them.
 */
internal class MissingSubscriptionFeatureCtaClickReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, PlayerFragment::class.java, "onMissingSubscriptionFeatureCtaClick", "onMissingSubscriptionFeatureCtaClick(Lnl/norvovo/shared/domain/infi/shared/model/SubscriptionFeature;)V", 0), Function1<SubscriptionFeature, Unit> {
  override fun invoke(p0: SubscriptionFeature): Unit = PlayerFragment.handleEntitlementOf(receiver as PlayerFragment, p0)
}
