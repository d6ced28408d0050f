package com.bitmovin.player.core.time

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a0.SessionValue
import com.bitmovin.player.core.media.TimeUtils
import com.bitmovin.player.core.state.SourceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Emits a [SourceEvent.DurationChanged] event whenever the window duration of the current source changes
 * from a known duration to a new, non-live one.
 */
internal class DurationProcessor(
    scopeProvider: ScopeProvider,
    private val sourceStore: SourceStore,
    private val eventEmitter: SessionValue,
) : Disposable {

    private data class LastDuration(
        val duration: Double,
        val isLive: Boolean,
    )

    private val scope: CoroutineScope = scopeProvider.createMainScope()

    /**
     * Starts as unknown, so the first known duration is only stored and emits no event.
     */
    private var lastDuration = LastDuration(duration = DURATION_UNKNOWN, isLive = false)

    init {
        scope.launch {
            sourceStore.currentSource.windowInformation.flow.collect(::updateLastKnownDuration)
        }
    }

    private fun updateLastKnownDuration(windowInformation: WindowInformation?) {
        // A missing window maps to the -1.0 sentinel, so losing a non-live window after a known
        // duration emits a change to -1.0.
        val updatedDuration = windowInformation?.duration?.let(TimeUtils::toSeconds) ?: DURATION_UNKNOWN
        val isLive = windowInformation?.isLiveWindow == true

        // check if the duration changed
        if (lastDuration.duration == updatedDuration) {
            // Only the duration is compared, so a live flag flip at the same duration is not
            // recorded.
            return
        }

        // Kept because lastDuration is replaced before deciding whether to emit, and the event
        // needs the previous values.
        val oldDuration = lastDuration
        lastDuration = LastDuration(duration = updatedDuration, isLive = isLive)

        if (oldDuration.duration != DURATION_UNKNOWN && !isLive) {
            // Emit a duration changed event if the previous duration is valid and the new one is not live
            eventEmitter.emit(
                SourceEvent.DurationChanged(
                    from = if (oldDuration.isLive) Double.POSITIVE_INFINITY else oldDuration.duration,
                    to = updatedDuration,
                ),
            )
        }
    }

    /**
     * Cancelling the scope also stops the window collection launched in init.
     */
    override fun dispose() = scope.cancel()

    private companion object {
        const val DURATION_UNKNOWN: Double = -1.0
    }
}
