/** Stand-in for the player SDK's playback service as its time and ad services see it: whether the stream is live; time shift to an offset. */
package com.bitmovin.player.core.factory

interface PlaybackService {
    fun isLive(): Boolean

    fun timeShift(offset: Double)
}
