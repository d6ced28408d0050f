/** Stand-in for the player SDK's low-latency seek service interface (not in the tree), as LowLatencySynchronizer implements it. */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.factory.PlaybackService

internal interface LowLatencySeekService {
    fun synchronize(
        liveOffset: Double,
        targetOffset: Double,
        upperLatencyOffset: Double,
        lowerLatencyConfig: LowLatencySynchronizationConfig?,
        upperLatencyConfig: LowLatencySynchronizationConfig?,
        seekService: PlaybackService,
    )
}
