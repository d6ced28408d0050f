/** Stand-in for the player SDK's live-stream settings and low-latency targets. */
package com.bitmovin.player.api.live

data class LiveConfig(
    var liveEdgeOffset: Double? = null,
    var minTimeShiftBufferDepth: Double = 40.0,
    var lowLatencyConfig: LowLatencyConfig? = null,
)

data class LowLatencyConfig(
    var targetLatency: Double,
    var catchupConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(5.0, 1.2f),
    var fallbackConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(5.0, 0.95f),
)

data class LowLatencySynchronizationConfig(
    var seekThreshold: Double,
    var playbackRate: Float,
)
