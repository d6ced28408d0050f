package com.bitmovin.player.core.advertising

import com.bitmovin.player.api.advertising.CompanionAdContainer
import com.bitmovin.player.core.ima.InternalImaConfig

/**
 * Internal configuration of ads and implementation-specific settings.
 */
internal data class InternalAdConfig(
    val companionAdContainers: List<CompanionAdContainer>?,
    /**
     * Determines whether ads should be discarded while casting.
     */
    val discardAdsWhileCasting: Boolean,
    /**
     * Configuration of Google IMA.
     */
    val imaConfig: InternalImaConfig,
)
