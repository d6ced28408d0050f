/*
 * A mutable buffer level for one media and buffer type, where -1.0 in level and target marks them
 * as unset, as the factory produces.
 */
package com.bitmovin.player.model.buffer

import com.bitmovin.player.model.MediaType

class BufferLevel(var level: Double = -1.0, var targetLevel: Double = -1.0, var media: MediaType, var type: BufferType) {
    companion object {
        @JvmStatic
        fun createUnsetBufferLevel(media: MediaType, type: BufferType) = BufferLevel(
                media = media,
                type = type
        )
    }
}
