/**
 * Stand-in for the analytics SDK's player collector: there is no analytics backend here, so it sends
 * nothing. It keeps the configuration, custom data and source metadata it is given, and starts a new
 * impression each time a player is attached.
 */
package com.bitmovin.analytics.bitmovin.player

import android.content.Context
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.BitmovinAnalyticsConfigExtension.Companion.customData
import com.bitmovin.analytics.config.SourceMetadata
import com.bitmovin.analytics.data.CustomData
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.Source
import java.util.UUID

class BitmovinPlayerCollector(private val config: BitmovinAnalyticsConfig, context: Context) : IBitmovinPlayerCollector {
    private val userId = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).let { preferences ->
        preferences.getString(KEY_USER_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_USER_ID, it).apply() }
    }
    private val sourceMetadata = mutableMapOf<Source, SourceMetadata>()
    private var player: Player? = null
    private var impressionId = ""
    private var onceCustomData: CustomData? = null

    /**
     * The version is a fixed placeholder; the real collector reports the analytics SDK's own
     * version.
     */
    override fun getVersion(): String = VERSION

    override fun getConfig(): BitmovinAnalyticsConfig = config

    override fun getCustomData(): CustomData = onceCustomData ?: config.customData

    override fun setCustomData(customData: CustomData) {
        config.customData = customData
    }

    override fun setCustomDataOnce(customData: CustomData) {
        onceCustomData = customData
    }

    override fun attachPlayer(player: Player) {
        this.player = player
        impressionId = UUID.randomUUID().toString()
    }

    override fun detachPlayer() {
        player = null
        onceCustomData = null
    }

    override fun getUserId(): String = userId

    override fun getImpressionId(): String = impressionId

    override fun addSourceMetadata(source: Source, metadata: SourceMetadata) {
        sourceMetadata[source] = metadata
    }

    private companion object {
        const val VERSION = "0.0.0-stand-in"
        const val PREFERENCES = "bitmovin_analytics"
        const val KEY_USER_ID = "user_id"
    }
}
