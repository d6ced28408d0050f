package stream

import detail.StreamDisplay
import overlay.PlayerState

/** The stream of the player screen: loading, playing a display, or stopped by what covers the player. */
sealed class StreamState(val overlayState: PlayerState) {
    object Loading : StreamState(PlayerState.Loading)
    data class Playing(val display: StreamDisplay) : StreamState(PlayerState.Hidden)
    data class Stopped(val state: PlayerState) : StreamState(state)
}
