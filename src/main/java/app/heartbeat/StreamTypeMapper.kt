/*
 * Maps StreamType values to label strings with no else branch, so any value added to StreamType
 * needs a label here to compile.
 */
package app.heartbeat

import app.player5.StreamType

class StreamTypeMapper {
    fun toLabel(model: StreamType) = when (model) {
        StreamType.VOD -> "VOD"
        StreamType.LIVE -> "Live"
        StreamType.RESTART -> "Restart"
        StreamType.REPLAY -> "Replay"
    }
}
