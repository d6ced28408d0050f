/** Stand-in for the player SDK's buffer guard (not in the tree): whether the buffer allows a low-latency catch-up seek now. */
package com.bitmovin.player.core.buffer

internal interface BufferGuard {
    fun canSynchronize(): Boolean
}
