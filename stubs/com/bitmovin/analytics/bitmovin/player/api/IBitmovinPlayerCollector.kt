/**
 * Stand-in for the analytics SDK's newer player collector interface (package api), built on the older
 * collector in the package above: attach and detach a player, and set the metadata of every source.
 */
package com.bitmovin.analytics.bitmovin.player.api

import android.content.Context
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.DefaultMetadata
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.api.Player

interface IBitmovinPlayerCollector {
    fun setDefaultMetadata(metadata: DefaultMetadata)

    fun attachPlayer(player: Player)

    fun detachPlayer()

    companion object Factory {
        @JvmStatic
        fun create(context: Context, config: AnalyticsConfig): IBitmovinPlayerCollector {
            val collector = BitmovinPlayerCollector(BitmovinAnalyticsConfig(config), context)
            return object : IBitmovinPlayerCollector {
                private var defaultMetadata = DefaultMetadata()

                override fun setDefaultMetadata(metadata: DefaultMetadata) {
                    defaultMetadata = metadata
                }

                override fun attachPlayer(player: Player) = collector.attachPlayer(player)

                override fun detachPlayer() = collector.detachPlayer()
            }
        }
    }
}
