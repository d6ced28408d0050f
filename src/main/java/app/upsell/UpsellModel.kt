/*
 * Pairs a missing subscription feature with a description and a nullable cta.
 */
package app.upsell

import app.content.MissingSubscriptionFeature

data class UpsellModel(
    val subscriptionFeature: MissingSubscriptionFeature,
    val cta: String?,
    val description: String
)
