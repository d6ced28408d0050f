/*
 * Emits TimeChanged events from playhead updates, but only while the playhead mode is
 * PlaybackStateFlow. An event fires only once the playhead has moved at least a threshold derived
 * from the configured interval away from the last emitted time.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.time.LiveDriftUtils.computeDrift
import com.bitmovin.player.core.playhead.PlayheadMode
import com.bitmovin.player.core.state.PlayerStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class TimeChangedEventEmittingService(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    playerConfig: PlayerConfig,
    private val eventEmitter: DefaultEventEmitter,
) : Disposable {
    private val scope = scopeProvider.createMainScope()
    /**
     * This is the minimum distance between the playhead and the last emitted time that allows
     * another event.
     */
    private val timeChangedInterval: Double = computeDrift(playerConfig.tweaksConfig.timeChangedInterval)
    /**
     * Starts at 0.0; with a threshold of 1.0, a playhead at 0.5 emits nothing and 1.2 emits and
     * becomes the new baseline.
     */
    private var lastEmittedTime: Double = 0.0

    init {
        scope.launch {
            store.playbackState.playhead.flow.collect { time ->
                if (store.playbackState.playheadMode.value == PlayheadMode.PlaybackStateFlow) {
                    emitTimeChangedIfNeeded(time)
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun emitTimeChangedIfNeeded(newTime: Double) {
        // Because abs is used, backward jumps of at least the threshold also emit.
        if (abs(newTime - lastEmittedTime) >= timeChangedInterval) {
            lastEmittedTime = newTime
            eventEmitter.emit(PlayerEvent.TimeChanged(newTime))
        }
    }
}
