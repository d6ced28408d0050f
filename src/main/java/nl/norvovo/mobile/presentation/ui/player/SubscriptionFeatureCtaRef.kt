/*
 * Forwards the clicked Feature to PlayerFragment.onMissingSubscriptionFeatureCtaClick for the
 * bound fragment, as a (Feature) -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player

import `as`.Feature

internal class SubscriptionFeatureCtaRef(private val receiver: PlayerFragment) : (Feature) -> Unit {
    fun handleSubscriptionFeatureCta(feature: Feature) = PlayerFragment.onMissingSubscriptionFeatureCtaClick(receiver, feature)

    override fun invoke(feature: Feature) = handleSubscriptionFeatureCta(feature)
}
