/*
 * Turns playhead mode changes from the store into ExoPlayer seeks and player events. Every mode
 * change resets the time translator. A seek or time-shift mode then seeks ExoPlayer, first
 * emitting Seek or TimeShift and remembering the mode when it is public. A PlaybackStateFlow mode
 * emits the matching Seeked or TimeShifted for the remembered mode and clears it. dispose cancels
 * the scope, ending the collection.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerApi
import com.bitmovin.player.core.exoplayer.getWindowIndexBySourceId
import com.bitmovin.player.core.factory.SourceProvider
import com.bitmovin.player.core.media.TimeUtils
import com.bitmovin.player.core.playback.PlayheadMode
import com.bitmovin.player.core.playback.PlayheadMode.PlaybackStateFlow
import com.bitmovin.player.core.playback.PlayheadMode.SeekMode2
import com.bitmovin.player.core.playback.PlayheadMode.TimeShiftMode
import com.bitmovin.player.core.playback.PlayheadVisibility
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceEntry
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlayerSeekHandler(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
    private val exoPlayer: ExoPlayerApi,
    private val playbackTimeTranslator: PlaybackTimeTranslator,
) : Disposable {

    private val scope = scopeProvider.createMainScope()
    /**
     * Holds only public seek or time-shift modes, so only those produce a Seeked or TimeShifted
     * event later.
     */
    private var playheadMode: PlayheadMode? = null

    init {
        store.playbackState.playheadMode.flow.onEach { mode -> processPlayheadModeChange(mode) }
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processPlayheadModeChange(mode: PlayheadMode) {
        // Runs before every mode, including those that need no handling.
        playbackTimeTranslator.reset()

        when (mode) {
            is SeekMode2 -> handleSeek(mode)
            is TimeShiftMode -> handleTimeShift(mode)
            is PlaybackStateFlow -> {
                emitPendingEvent()
            }

            else -> {}
        }
    }

    private fun handleSeek(seekMode: SeekMode2) {
        if (seekMode.visibility == PlayheadVisibility.Public) {
            playheadMode = seekMode
            eventEmitter.emit(createSeekEvent(seekMode))
        }

        // Throws when the target source has no window in the timeline; a public Seek event has
        // already been emitted by then.
        val windowIndex = exoPlayer.currentTimeline.getWindowIndexBySourceId(seekMode.target.sourceId)
            ?: error("No window index found for seek target ${seekMode.target}")

        exoPlayer.seekTo(windowIndex, TimeUtils.toMillis(seekMode.target.position))
    }

    private fun handleTimeShift(timeShiftMode: TimeShiftMode) {
        if (timeShiftMode.visibility == PlayheadVisibility.Public) {
            playheadMode = timeShiftMode
            eventEmitter.emit(createTimeShiftEvent(timeShiftMode))
        }

        val currentSourceId = store.playbackState.currentSourceId.value
        // The cast throws unless the current source holds a LiveWindowInformation, so time
        // shifting needs a live window.
        val liveWindowInfo = store[SourceEntry::class, currentSourceId].liveWindowInfo.value as LiveWindowInformation
        val contentType = sourceProvider.currentSource.config.type

        // The computed delta becomes the seek position, converted to milliseconds and applied
        // within the current window.
        val deltaResult = LiveDeltaUtils.computeDelta(liveWindowInfo, timeShiftMode.target, contentType)

        val position = deltaResult
        exoPlayer.seekTo(TimeUtils.toMillis(position))
    }

    private fun emitPendingEvent() {
        // The completion event follows the remembered mode, so private modes and repeated
        // PlaybackStateFlow modes emit nothing.
        val event = when (playheadMode) {
            is SeekMode2 -> PlayerEvent.Seeked()
            is TimeShiftMode -> PlayerEvent.TimeShifted()
            else -> null
        }

        if (event != null) {
            eventEmitter.emit(event)
        }

        // Cleared even when no event was emitted, so each public mode yields at most one
        // completion event.
        playheadMode = null
    }

    private fun createSeekEvent(seekMode: SeekMode2): PlayerEvent.Seek {
        // Both positions resolve source ids to source objects so the event carries sources, not
        // ids.
        val seekFrom = SeekPosition(
            sourceProvider.resolveSource(seekMode.from.sourceId),
            seekMode.from.position
        )

        val seekTarget = SeekPosition(
            sourceProvider.resolveSource(seekMode.target.sourceId),
            seekMode.target.position
        )

        return PlayerEvent.Seek(seekFrom, seekTarget)
    }

    private fun createTimeShiftEvent(timeShiftMode: TimeShiftMode): PlayerEvent.TimeShift =
        PlayerEvent.TimeShift(timeShiftMode.from, timeShiftMode.target)
}
