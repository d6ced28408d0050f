/*
 * Base type for window timing data, with live and VOD subtypes. It holds the window and session
 * start times, a flag for synthesized start times, the duration and an optional elapsed-real-time
 * epoch offset.
 */
package com.bitmovin.player.core.time

internal sealed class WindowInformation(
    val windowStartTime: Long,
    val sessionStartTime: Long,
    val localSessionStartTime: Long,
    val areStartTimesSynthesized: Boolean,
    val duration: Long,
    val elapsedRealTimeEpochOffset: Long?,
) {
    /**
     * Any WindowInformation instance may match here, and elapsedRealTimeEpochOffset is left out,
     * so two windows that differ only in that offset compare equal at this level.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowInformation) return false

        if (windowStartTime != other.windowStartTime) return false
        if (sessionStartTime != other.sessionStartTime) return false
        if (localSessionStartTime != other.localSessionStartTime) return false
        if (areStartTimesSynthesized != other.areStartTimesSynthesized) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Uses the same five fields as equals; a field added to one must be added to the other to keep
     * them consistent.
     */
    override fun hashCode(): Int {
        var result = windowStartTime.hashCode()
        result = 31 * result + sessionStartTime.hashCode()
        result = 31 * result + localSessionStartTime.hashCode()
        result = 31 * result + areStartTimesSynthesized.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    /**
     * Unlike equals, the text includes elapsedRealTimeEpochOffset.
     */
    override fun toString(): String {
        return "WindowInformation(" +
            "windowStartTime=$windowStartTime, " +
            "sessionStartTime=$sessionStartTime, " +
            "localSessionStartTime=$localSessionStartTime, " +
            "areStartTimesSynthesized=$areStartTimesSynthesized, " +
            "duration=$duration, " +
            "elapsedRealTimeEpochOffset=$elapsedRealTimeEpochOffset)"
    }
}
