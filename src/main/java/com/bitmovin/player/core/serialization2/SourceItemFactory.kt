/*
 * Picks the source URL and its SourceType from a SourceConfig, checking dash, hls, smooth and
 * progressive in that order.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.source.SourceType

fun toSourceItem(sourceConfig: SourceConfig): Pair<String, SourceType> = createSourceItem(sourceConfig)

private fun createSourceItem(sourceConfig: SourceConfig): Pair<String, SourceType> {
    // The first non-null field wins, so a config with both hls and progressive set yields the hls
    // URL with SourceType.Hls. If none is set, it throws NullPointerException.
    return when {
        sourceConfig.dash != null -> Pair(sourceConfig.dash!!, SourceType.Dash)
        sourceConfig.hls != null -> Pair(sourceConfig.hls!!, SourceType.Hls)
        sourceConfig.smooth != null -> Pair(sourceConfig.smooth!!, SourceType.Smooth)
        sourceConfig.progressive != null -> Pair(sourceConfig.progressive!!, SourceType.Progressive)
        else -> throw NullPointerException("No source != null found in $sourceConfig")
    }
}
