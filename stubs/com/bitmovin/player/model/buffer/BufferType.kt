/** Stand-in for the player SDK's older buffer type: the buffer ahead of the playhead, measured as a duration. */
package com.bitmovin.player.model.buffer

enum class BufferType {
    FORWARD_DURATION,
}
