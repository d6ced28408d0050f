/*
 * Tracks the live edge of the current source and turns ExoPlayer positions into live-relative
 * times. On creation a main-scope coroutine follows the current source id. On each change it
 * cancels the previous window collection, clears the captured edge and starts collecting the new
 * source's live window updates into a LiveEdgeCapture. Query methods read the current window from
 * the store and measure against the capture, or against the window start until a capture exists.
 * dispose cancels the scope, which stops every collection.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.exoplayer.ExoPlayerApi
import com.bitmovin.player.core.media.PlaybackTimeProvider
import com.bitmovin.player.core.media.TimeUtils
import com.bitmovin.player.core.media.offsetTime
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceEntry
import com.bitmovin.player.core.state.collectCurrentSourceId
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

internal class DefaultLiveEdgeProvider(
    private val store: PlayerStore,
    private val exoPlayer: ExoPlayerApi,
    private val timeProvider: PlaybackTimeProvider,
    scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
) : LiveEdgeProvider {

    /**
     * Edge captured for the current source; reset to null on every source change and set again
     * only by a later live window update.
     */
    private var liveWindowInfo: LiveEdgeCapture? = null

    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            val playbackState = store.playbackState
            var liveWindowCollectionJob: Job? = null

            playbackState.collectCurrentSourceId { sourceId ->
                liveWindowCollectionJob?.cancel()
                // Cleared so getEdgeOffset falls back to the window start until the new source
                // delivers a capture; the old job was cancelled first so it cannot write a stale
                // capture after this reset.
                liveWindowInfo = null
                liveWindowCollectionJob = scope.launch {
                    val sourceEntryForId = store[SourceEntry::class, sourceId]
                    collectLiveWindow(sourceEntryForId)
                }
            }
        }
    }

    private fun getCurrentLiveWindow(): LiveWindowInformation? {
        val sourceEntry = store[SourceEntry::class, store.playbackState.currentSourceId.value]
        return sourceEntry.liveWindowInfo.value as? LiveWindowInformation
    }

    /**
     * Skips the first live window the source emits and records a capture from each later one.
     */
    private suspend fun collectLiveWindow(sourceEntry: SourceEntry) =
        sourceEntry.liveWindowInfo.flow
            .filterIsInstance<LiveWindowInformation>()
            .drop(1)
            .collect {
                liveWindowInfo = LiveEdgeCapture.fromLiveWindow(it)
            }

    // Without a captured live edge the window start is used; otherwise the captured
    // position is advanced by the time elapsed since the capture.
    private fun getEdgeOffset(liveWindowInfo: LiveWindowInformation): Long {
        val liveEdgeCapture = this.liveWindowInfo ?: return liveWindowInfo.startPositionMs
        // Elapsed time is the window's timestamp, passed through offsetTime, minus the moment the
        // capture was taken.
        val timeSinceReceived = offsetTime(timeProvider, liveWindowInfo.timestampMs) -
            liveEdgeCapture.captureTimestamp
        val defaultPositionInSession = liveEdgeCapture.defaultPositionInSession
        // Example: defaultPositionInSession 10_000, elapsed 2_000 and window offset 500 give an
        // edge offset of 11_500.
        return defaultPositionInSession + timeSinceReceived - liveWindowInfo.getWindowOffset()
    }

    override fun dispose() {
        scope.cancel()
    }

    /**
     * Returns 0.0 when there is no live window, when time shift is disabled, or when the shift
     * exceeds minTimeShiftBufferDepth; `return@let null` falls through to that default.
     */
    override fun getMaxTimeShift(): Double {
        getCurrentLiveWindow()?.let {
            if (!playerConfig.playbackConfig.isTimeShiftEnabled) return@let null
            // Example: startPositionMs of 30_000 gives -30.0 seconds, and with a depth of -40.0
            // that is greater, so 0.0 is returned.
            val timeShift = TimeUtils.toSeconds(-it.startPositionMs)
            if (timeShift > playerConfig.liveConfig.minTimeShiftBufferDepth) return@let null
            return timeShift
        }

        return 0.0
    }

    override fun getLiveLatency(): Double {
        val liveWindow = getCurrentLiveWindow() ?: return 0.0
        // Latency is the current position minus the edge offset, converted to seconds; with no
        // live window it is 0.0.
        return TimeUtils.toSeconds(exoPlayer.currentPosition - getEdgeOffset(liveWindow))
    }

    override fun getPlaybackPosition(): Long {
        val liveWindow = getCurrentLiveWindow() ?: return 0

        val edgeOffset = getEdgeOffset(liveWindow)

        // Adds ExoPlayer's current live offset to the position, then measures the sum from the
        // edge offset.
        return exoPlayer.currentPosition + exoPlayer.currentLiveOffset - edgeOffset
    }

    override fun getLiveEdgeOffset(): Double {
        val liveWindow = getCurrentLiveWindow() ?: return 0.0

        return TimeUtils.toSeconds(getEdgeOffset(liveWindow))
    }
}
