/** Stand-in for the player SDK's fine-tuning settings. */
package com.bitmovin.player.api

data class TweaksConfig(
    var timeChangedInterval: Double = 1.0,
    var discardAdsWhileCasting: Boolean = false,
)
