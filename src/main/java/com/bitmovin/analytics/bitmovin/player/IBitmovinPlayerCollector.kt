/*
 * Declares the collector contract for the Bitmovin Player as an AnalyticsCollector over Player.
 * Its companion Factory builds a BitmovinPlayerCollector from either config type and returns it as
 * this interface.
 */
package com.bitmovin.analytics.bitmovin.player

import android.content.Context

import com.bitmovin.analytics.AnalyticsCollector
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.config.SourceMetadata
import com.bitmovin.analytics.internal.InternalBitmovinApi
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.Source

interface IBitmovinPlayerCollector : AnalyticsCollector<Player> {
    companion object Factory {
        /**
         * Passes the config straight through, while the overload below wraps an AnalyticsConfig
         * first, so both paths end at the same BitmovinPlayerCollector constructor.
         */
        fun create(config: BitmovinAnalyticsConfig, context: Context): IBitmovinPlayerCollector {
            return BitmovinPlayerCollector(config, context)
        }

        // Converts the AnalyticsConfig into a BitmovinAnalyticsConfig before creating the collector
        @InternalBitmovinApi
        fun create(config: AnalyticsConfig, context: Context): IBitmovinPlayerCollector {
            return BitmovinPlayerCollector(BitmovinAnalyticsConfig(config), context)
        }
    }
    fun addSourceMetadata(source: Source, metadata: SourceMetadata)
}
