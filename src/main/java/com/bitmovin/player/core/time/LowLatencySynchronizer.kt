/*
 * Decides whether a low-latency live stream must seek to its target offset, picking the lower or
 * upper latency config by how the current offset compares with the target.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.buffer.BufferGuard
import com.bitmovin.player.core.factory.PlaybackService
import kotlin.math.abs

internal class LowLatencySynchronizer(
    private val bufferGuard: BufferGuard
) : LowLatencySeekService {

    override fun synchronize(
        liveOffset: Double,
        targetOffset: Double,
        upperLatencyOffset: Double,
        lowerLatencyConfig: LowLatencySynchronizationConfig?,
        upperLatencyConfig: LowLatencySynchronizationConfig?,
        seekService: PlaybackService
    ) {
        // Example: live 5, target 3, upper 1 and a willing buffer guard select the lower config;
        // with seekThreshold 1, the gap of 2 triggers timeShift(-3).
        val config = (if (liveOffset > targetOffset && targetOffset > upperLatencyOffset && bufferGuard.canSynchronize()) {
            lowerLatencyConfig
        } else if (targetOffset > liveOffset) {
            upperLatencyConfig
        } else {
            return
        }) ?: return

        if (abs(targetOffset - liveOffset) < config.seekThreshold) {
            return
        }

        seekService.timeShift(-targetOffset)
    }
}
