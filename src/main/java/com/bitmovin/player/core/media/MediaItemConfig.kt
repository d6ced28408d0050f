/*
 * Turns a SourceConfig and the player's live settings into a k_2.c_2 builder. A k_2.g_2.a_2 is
 * filled from the low-latency and live-edge-offset settings, finished with f() and handed to c,
 * and then the URL and DRM configuration are set.
 */
package com.bitmovin.player.core.media

import L1.N_2
import androidx.media3.common.k_2
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.source.SourceConfig

internal fun SourceConfig.createMediaItemBuilder(
    externalAssets: List<N_2>?,
    playerConfig: PlayerConfig,
) = k_2.c_2()
    .applySourceConfig(this, playerConfig)
    .apply { externalAssets?.let { f(it) } }
private fun k_2.g_2.a_2.applyLowLatencyConfig(lowLatencyConfig: LowLatencyConfig?): k_2.g_2.a_2 {
    return apply {
        lowLatencyConfig?.let {
            k(0L)
            j(it.fallbackConfig.playbackRate.toFloat())
            h(it.catchupConfig.playbackRate.toFloat())
        }
    }
}
/**
 * Only a strictly positive offset is applied; zero or a negative value leaves the builder
 * untouched. This step runs after applyLowLatencyConfig, so its k call comes after the k(0L) made
 * there.
 */
private fun k_2.g_2.a_2.applyLiveEdgeOffset(liveEdgeOffset: Double): k_2.g_2.a_2 {
    return apply {
        liveEdgeOffset
            .takeIf { it > 0 }
            ?.let { k(it.toSafeMillis()) }
    }
}
private fun k_2.c_2.applySourceConfig(
    sourceConfig: SourceConfig,
    playerConfig: PlayerConfig
) = apply {
    c(
        k_2.g_2.a_2()
            .applyLowLatencyConfig(playerConfig.liveConfig.lowLatencyConfig)
            .applyLiveEdgeOffset(playerConfig.liveConfig.liveEdgeOffset)
            .f()
    )
    j(sourceConfig.url)
    e(sourceConfig.toDrmConfiguration())
}
