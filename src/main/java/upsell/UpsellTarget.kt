package upsell

import app.content.MissingSubscriptionFeature

/**
 * Where an upsell button leads: [Default] is the upsell page of the extra channel package; any
 * other missing feature leads to the premium upgrade page of that feature ([destination] is the
 * feature's id either way).
 */
sealed class UpsellTarget(val destination: String) {

    data object Default : UpsellTarget(MissingSubscriptionFeature.ExtraChannelPackage1.featureId)

    class Upgrade(featureId: String) : UpsellTarget(featureId)

    companion object {
        fun of(feature: MissingSubscriptionFeature): UpsellTarget =
            if (feature == MissingSubscriptionFeature.ExtraChannelPackage1) Default else Upgrade(feature.featureId)
    }
}
