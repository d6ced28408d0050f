/**
 * Stand-in for two of the player SDK's time interfaces (not in the tree), with the members their
 * implementations override: `BufferState` (SourceTimeProvider: the current time, time-shift offset and
 * live edge of the current source, in seconds) and `SeekHandler` (SeekController: seek to a position of a source).
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.factory.AnalyticsEventTime

internal interface BufferState : Disposable {
    val currentTime: Double
    val timeShiftOffset: Double
    val liveEdgeTime: Double
}

internal interface SeekHandler {
    fun seekTo(to: AnalyticsEventTime, position: Double, isPublic: Boolean)
}
