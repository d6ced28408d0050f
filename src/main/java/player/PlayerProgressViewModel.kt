package player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.player4.PlaybackEvent
import detail.DetailUiConfig
import detail.StreamDisplay
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import playback.PlayStartPosition
import playback.PlayerProgress
import player.session.PlayerHeartbeatController
import app.player5.PlayerProgress as StreamProgress

/**
 * The progress of what the mobile player screen plays: reported to the service as heartbeats ([heartbeat]) while it
 * plays and when the screen pauses, and where playback starts again when the screen comes back ([playConfig]).
 */
class PlayerProgressViewModel(
    private val heartbeat: PlayerHeartbeatController,
) : ViewModel() {

    private val config = MutableLiveData<PlayConfig?>()

    /** The config to (re)start playback with when the screen starts and nothing plays. */
    val playConfig: LiveData<PlayConfig?> = config

    private var savedPositionMs: Long? = null

    /** The config whose screen saved [savedPositionMs]: only that screen starts again there. */
    private var savedFor: PlayConfig? = null

    fun onStart(current: PlayConfig?, isCasting: Boolean, isPlaying: Boolean) {
        if (current == null || isCasting || isPlaying) return
        val position = savedPositionMs?.takeIf { current == savedFor }
        config.value = if (position == null) current else current.copy(preferredStartPosition = PlayStartPosition.SpecifiedPadding(position, 0))
    }

    fun onProgress(progress: PlayerProgress) {
        if (progress.isAd) return
        heartbeat.handleEvent(PlaybackEvent.ProgressUpdate(progress.toStreamProgress(), false))
    }

    /** The screen of [current] pauses: the position is kept for its restart and reported at once. */
    fun saveProgress(progress: StreamProgress, current: PlayConfig?) {
        savedPositionMs = progress.uiPositionMs
        savedFor = current
        heartbeat.handleEvent(PlaybackEvent.ProgressUpdate(progress, false))
        heartbeat.sendPending(false)
    }

    fun setStreamDisplay(display: StreamDisplay) = heartbeat.setStreamContent(display.streamContent)

    fun setContent(detail: DetailUiConfig) = heartbeat.setPlayerContent(detail.playerContent)

    fun onStop() = heartbeat.sendPending(false)

    fun reset() {
        savedPositionMs = null
        heartbeat.reset()
    }

    private fun PlayerProgress.toStreamProgress() = StreamProgress(
        position, duration, position, duration, 0L, 0L, 0L, 0L, 0L,
        isAtLiveEdge, isAtLiveEdge, false, true, false, false,
    )
}
