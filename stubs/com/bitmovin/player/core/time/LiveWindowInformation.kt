/**
 * Stand-in for the player SDK's two kinds of media window (the subclasses of its WindowInformation): a live
 * window adds where the live stream started and how long its live (DVR) window is; a VOD window adds nothing.
 * Plain holders of the times they are given.
 */
package com.bitmovin.player.core.time

internal class LiveWindowInformation(
    windowStartTime: Long,
    sessionStartTime: Long,
    localSessionStartTime: Long,
    areStartTimesSynthesized: Boolean,
    duration: Long,
    elapsedRealTimeEpochOffset: Long?,
    val liveStartTime: Long,
    val liveWindowDuration: Long,
) : WindowInformation(
    windowStartTime, sessionStartTime, localSessionStartTime, areStartTimesSynthesized, duration, elapsedRealTimeEpochOffset,
)

internal class VodWindowInformation(
    windowStartTime: Long,
    sessionStartTime: Long,
    localSessionStartTime: Long,
    areStartTimesSynthesized: Boolean,
    duration: Long,
    elapsedRealTimeEpochOffset: Long?,
) : WindowInformation(
    windowStartTime, sessionStartTime, localSessionStartTime, areStartTimesSynthesized, duration, elapsedRealTimeEpochOffset,
)
