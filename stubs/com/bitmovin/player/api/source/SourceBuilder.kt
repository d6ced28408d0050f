/** Stand-in for the player SDK's source builder: a source from its configuration, with analytics metadata attached. */
package com.bitmovin.player.api.source

import com.bitmovin.analytics.api.SourceMetadata

class SourceBuilder(private val config: SourceConfig) {
    private var analyticsMetadata: SourceMetadata? = null

    fun configureAnalytics(metadata: SourceMetadata): SourceBuilder = apply { analyticsMetadata = metadata }

    fun build(): Source = Source.create(config, analyticsMetadata)
}
