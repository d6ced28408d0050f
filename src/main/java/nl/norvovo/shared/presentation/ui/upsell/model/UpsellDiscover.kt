package nl.norvovo.shared.presentation.ui.upsell.model

import subscription.SubscriptionFeature

/** An upsell offered on a row: the feature it sells and how it is reported. */
data class UpsellDiscover(
    val feature: SubscriptionFeature,
    val trackingName: String?,
    val trackingId: String?,
)
