/*
 * Holds a missing subscription feature with a title and an optional subtitle.
 */
package app.upsell

import app.content.MissingSubscriptionFeature

data class UpsellDiscover(
    val subscriptionFeature: MissingSubscriptionFeature,
    val title: String,
    val subTitle: String? = null
)
