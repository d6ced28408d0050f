/*
 * Holds an ad's price value, pricing model and currency, all nullable.
 */
package com.bitmovin.player.model.advertising

data class AdPricing(
    val value: Double?,
    val model: String?,
    val currency: String?,
)
