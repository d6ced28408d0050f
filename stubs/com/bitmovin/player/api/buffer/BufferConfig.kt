/** Stand-in for the player SDK's buffer settings (seconds of media held ahead of the playhead). */
package com.bitmovin.player.api.buffer

data class BufferConfig(
    var audioAndVideo: BufferMediaTypeConfig = BufferMediaTypeConfig(),
)

data class BufferMediaTypeConfig(
    var forwardDuration: Double = 50.0,
)
