package com.bitmovin.player.core.time

/**
 * Represents the captured position of the live edge.
 *
 * @property defaultPositionInSession The default position of the window in the session it was created in.
 * @property captureTimestamp The timestamp at which the capture was taken.
 */
internal data class LiveEdgeCapture(
    val defaultPositionInSession: Long,
    val captureTimestamp: Long,
) {

    companion object {
        /**
         * Example: liveStartTime 1000, windowStartTime 5000, sessionStartTime 2000 gives
         * defaultPositionInSession 4000. The timestamp is localSessionStartTime plus duration.
         */
        fun capture(windowInformation: LiveWindowInformation): LiveEdgeCapture {
            return LiveEdgeCapture(
                defaultPositionInSession = windowInformation.liveStartTime + windowInformation.windowOffset,
                captureTimestamp = windowInformation.localSessionStartTime + windowInformation.duration,
            )
        }
    }
}
