/*
 * Throttles playback progress into heartbeat calls for the current session. Progress events flow
 * through handleEvent to handleStateChange, which records the latest state. When the throttle
 * allows, it also stores that state as pending and sends it, while sendPending flushes a stored
 * state on demand. Both paths need setPlayerContent and setStreamContent to have been called
 * first, and reset clears that shared state.
 */
package player.session

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player4.PlaybackEvent
import app.player5.PlayerContent
import app.player5.PlayerProgress
import app.player5.StreamContent
import heartbeat.HeartbeatScheduler
import kotlinx.coroutines.launch
import logging.Logger
import result.onFailure
import throttle.Throttle
import java.util.concurrent.TimeUnit

class PlayerHeartbeatController(
    private val setLegacyHeartbeat: HeartbeatScheduler,
    private val isSeekExpired: Throttle
) : ViewModel() {
    private var playerContent: PlayerContent? = null
    private var streamContent: StreamContent? = null
    private var lastState: PlayerProgress? = null
    private var pendingState: PlayerProgress? = null

    /**
     * After this call, nothing is sent until both contents are set again.
     */
    fun reset() {
        playerContent = null
        streamContent = null
        lastState = null
        pendingState = null
        setLegacyHeartbeat.markHeartbeat()
        isSeekExpired.reset()
    }

    fun setPlayerContent(playerContent: PlayerContent) {
        this.playerContent = playerContent
    }

    fun setStreamContent(streamContent: StreamContent) {
        this.streamContent = streamContent
    }

    /**
     * immediately picks the state saved by the last throttled send instead of the latest recorded
     * state; either way the heartbeat goes out with immediately set to true.
     */
    fun sendPending(immediately: Boolean) {
        val localPlayerContent = playerContent ?: return
        val localStreamContent = streamContent ?: return
        val state = if (immediately) pendingState else lastState
        state ?: return
        sendHeartbeat(localPlayerContent, localStreamContent, state, true)
    }

    fun onPause() {
    }

    fun handleEvent(event: PlaybackEvent) {
        if (event is PlaybackEvent.ProgressUpdate) {
            handleStateChange(event.playerProgress, event.playing)
        }
    }

    private fun handleStateChange(
        state: PlayerProgress,
        immediately: Boolean
    ) {
        val localPlayerContent = playerContent ?: return
        val localStreamContent = streamContent ?: return
        lastState = state
        // The event's playing flag arrives here as immediately. A playing update only marks the
        // throttle, while a non-playing update sends once tryElapse accepts
        // HEARTBEAT_TARGET_INTERVAL, then resets the throttle.
        if (immediately) {
            isSeekExpired.markNow()
        } else if (isSeekExpired.tryElapse(HEARTBEAT_TARGET_INTERVAL)) {
            pendingState = state
            isSeekExpired.reset()
            sendHeartbeat(localPlayerContent, localStreamContent, state, false)
        }
    }

    private object HeartbeatFailureHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Logger.error(throwable, "set heartbeat failed")
        }
    }

    private fun sendHeartbeat(
        playerContent: PlayerContent,
        streamContent: StreamContent,
        playerProgress: PlayerProgress,
        immediately: Boolean
    ) {
        // Nothing is sent at the live edge or while casting. The launch is tied to viewModelScope,
        // so it is cancelled when the ViewModel is cleared, and failures passed to onFailure are
        // logged by HeartbeatFailureHandler.
        if (!playerProgress.isAtLiveEdge && !playerProgress.isCasting) {
            viewModelScope.launch {
                // Millisecond values are converted with truncation; for example, 2999 ms becomes 2
                // seconds.
                setLegacyHeartbeat.runHeartbeatIfDue(
                    immediately,
                    playerContent,
                    streamContent,
                    TimeUnit.MILLISECONDS.toSeconds(playerProgress.uiPositionMs),
                    TimeUnit.MILLISECONDS.toSeconds(playerProgress.uiDurationMs),
                    TimeUnit.MILLISECONDS.toSeconds(playerProgress.uiPositionTimestampMs),
                    TimeUnit.MILLISECONDS.toSeconds(playerProgress.uiStartTimestampMs),
                    TimeUnit.MILLISECONDS.toSeconds(playerProgress.uiDurationTimestampMs)
                ).onFailure(HeartbeatFailureHandler)
            }
        }
    }

    companion object {
        private const val HEARTBEAT_TARGET_INTERVAL = 2000L
    }
}
