/*
 * Forwards a clicked missing-subscription-feature option to the player fragment as a typed
 * SubscriptionFeature.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import Rh.SubscriptionFeature
import b9.OptionClickListener

internal class MissingSubscriptionFeatureCtaRef(
    private val fragment: PlayerFragment
) : OptionClickListener {
    override fun invoke(option: Any?) {
        // The option must be a SubscriptionFeature; any other value, including null, throws before
        // the fragment is called.
        handleMissingFeatureCta(option as SubscriptionFeature)
    }

    private fun handleMissingFeatureCta(feature: SubscriptionFeature) {
        fragment.onMissingSubscriptionFeatureCtaClick(feature)
    }
}
