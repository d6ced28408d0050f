package playertracking

import androidx.lifecycle.ViewModel
import detail.DetailUiConfig
import detail.StreamDisplay
import playerevent.PlayerEvent

/**
 * Follows the mobile player's playback for reporting: what plays, whether it started, how far it got, and whether
 * the viewer moved on to the next item.
 */
class PlayerTrackerViewModel : ViewModel() {
    var content: DetailUiConfig? = null
        private set
    var streamDisplay: StreamDisplay? = null
        private set
    var started = false
        private set
    var positionMs = 0L
        private set
    var playNextCount = 0
        private set

    fun onPlayerEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.Ready -> started = true
            is PlayerEvent.ProgressChanged -> positionMs = event.progress.position
            else -> Unit
        }
    }

    fun setContent(detail: DetailUiConfig) {
        content = detail
    }

    fun setStreamDisplay(display: StreamDisplay) {
        streamDisplay = display
    }

    fun onPlayNext() {
        playNextCount++
    }

    fun onStop(isPlaying: Boolean) {
        if (!isPlaying) started = false
    }

    fun reset() {
        content = null
        streamDisplay = null
        started = false
        positionMs = 0L
    }
}
