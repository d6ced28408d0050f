/**
 * Stand-in for the player SDK's playhead modes (not in the tree): how the store's playhead moves.
 * `PlaybackStateFlow`: it follows playback.
 */
package com.bitmovin.player.core.playback

internal sealed class PlayheadMode {
    object PlaybackStateFlow : PlayheadMode()
}
