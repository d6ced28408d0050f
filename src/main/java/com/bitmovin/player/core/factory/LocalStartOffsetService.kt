/*
 * Applies a configured start offset when local playback begins. It does this through two
 * coroutines on one main scope. One waits for the playback state to reach Play or Playing and
 * handles dynamic (live) windows through applyWindowInfo. The other follows active-source changes,
 * waits for each source's window information and resolves the offset from the source options. Live
 * offsets seek through the time-shift seek handler as values relative to the live edge, while VOD
 * offsets seek within the source through seekService. The shared seekHandled flag stops both paths
 * once the live path has run.
 */
package com.bitmovin.player.core.factory

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.media.toSeconds
import com.bitmovin.player.core.playback.PlaybackState
import com.bitmovin.player.core.playback.PlayheadMode
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceEntry
import com.bitmovin.player.core.state.collectSourceChanges
import com.bitmovin.player.core.time.DynamicWindowInformation
import com.bitmovin.player.core.time.LiveEdgeProvider
import com.bitmovin.player.core.time.SeekService
import com.bitmovin.player.core.time.VodWindowInformation
import com.bitmovin.player.core.time.WindowInformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Applies the initial start offset for local playback sources once.
 */
internal class LocalStartOffsetService(
    private val store: PlayerStore,
    private val playerConfig: PlayerConfig,
    private val sourceProvider: SourceProvider,
    scopeProvider: ScopeProvider,
    private val timeShiftService: SeekHandler,
    private val seekService: SeekService,
    private val liveEdgeProvider: LiveEdgeProvider,
) : Disposable {
    private val scope = scopeProvider.createMainScope("LocalStartOffsetService")
    /**
     * Set only in applyWindowInfo and never reset, so after the first dynamic-window playback
     * start neither path seeks again, even for later sources.
     */
    private var seekHandled: Boolean = false

    init {
        scope.launch {
            store.playbackState.playback.stateFlow()
                .filter { it == PlaybackState.Play || it == PlaybackState.Playing } // Wait until playback starts
                .filter { !seekHandled } // Skip once the start offset has been handled
                .collect {
                    // The active source's entry is read at each Play or Playing emission;
                    // non-dynamic windows are ignored here and left to observeWindowInfo.
                    val sourceId = store.playbackState.activeSourceId.value
                    val windowInformation = store[SourceEntry::class, sourceId].windowInformation.value
                    if (windowInformation is DynamicWindowInformation) {
                        applyWindowInfo(sourceId, windowInformation)
                    }
                }
        }

        scope.launch {
            syncPlaybackState()
        }
    }

    private suspend fun syncPlaybackState() {
        var collectJob: Job? = null
        // Each source change cancels the previous observer, so only the newest source's window
        // information is awaited.
        store.playbackState.collectSourceChanges {
            collectJob?.cancel()
            collectJob = scope.launch {
                observeWindowInfo(it)
            }
        }
    }

    private suspend fun observeWindowInfo(sourceId: String) {
        // do nothing at this point because we already applied the initial start offset.
        if (seekHandled) return

        // The flag is checked again inside the callback because the live path may have handled the
        // offset while this was waiting.
        awaitWindowInformation(store[SourceEntry::class, sourceId]) { windowInformation: WindowInformation ->
            if (seekHandled) return@awaitWindowInformation
            resolveStartOffset(sourceId, windowInformation)
        }
    }

    private fun applyWindowInfo(sourceId: String, windowInformation: DynamicWindowInformation) {
        // Ensure we are not seeking multiple times
        seekHandled = true

        // The flag is already set, so in any other playhead mode the one-time application is used
        // up without a seek.
        if (store.playbackState.playheadMode.value != PlayheadMode.PlaybackStateFlow) {
            return
        }

        if (resolveStartOffset(sourceId, windowInformation)) {
            return
        }
        // This is the fallback when neither an offset nor a low-latency target applies; it seeks
        // to the current position measured from the window start, clamping negative differences to
        // 0.
        val startTime = windowInformation.currentTime - windowInformation.startTime
        seekRelativeToPoint(startTime.toSeconds().coerceAtLeast(0.0), TimelineReferencePoint.Start)
    }

    private fun resolveStartOffset(
        sourceId: String,
        windowInformation: WindowInformation,
    ): Boolean {
        // An unknown source yields false, which sends applyWindowInfo to its fallback seek.
        return sourceProvider.findSource(sourceId)?.let { source ->
            val sourceOptions = source.config.options
            when (windowInformation) {
                is VodWindowInformation -> applyStartOffsetToWindow(source, windowInformation)
                is DynamicWindowInformation -> applyLiveStartOffset(sourceOptions)
            }
        } ?: false
    }

    private fun applyLiveStartOffset(sourceOptions: SourceOptions): Boolean {
        val startOffset = sourceOptions.startOffset
        // Live offsets default to the End reference, so a negative offset counts back from the
        // live edge.
        val referencePoint = sourceOptions.startOffsetTimelineReference ?: TimelineReferencePoint.End
        val lowLatencyTargetLatency = playerConfig
            .liveConfig
            .lowLatencyConfig
            ?.targetLatency

        // An explicit startOffset wins over the low-latency target; the target latency is negated
        // so that, for example, 3 s becomes -3 behind the edge.
        when {
            startOffset != null ->
                seekRelativeToPoint(startOffset, referencePoint)

            lowLatencyTargetLatency != null ->
                seekRelativeToPoint(-lowLatencyTargetLatency, TimelineReferencePoint.End)

            else -> return false
        }
        return true
    }

    private fun seekRelativeToPoint(
        position: Double,
        referencePoint: TimelineReferencePoint,
    ) {
        val maxTimeShift = liveEdgeProvider.maxTimeShift
        val offset = when (referencePoint) {
            TimelineReferencePoint.Start -> position + maxTimeShift
            TimelineReferencePoint.End -> position
        }.coerceIn(maxTimeShift, 0.0)
        timeShiftService.seek(offset, false)
    }

    private fun applyStartOffsetToWindow(
        source: Source,
        windowInformation: WindowInformation,
    ): Boolean {
        val options = source.config.options
        val startOffset = options.startOffset ?: return false
        var seekOffset: Double = startOffset
        val sourceDuration = windowInformation.duration.toSeconds()
        val referencePoint = options.startOffsetTimelineReference ?: TimelineReferencePoint.Start

        when (referencePoint) {
            TimelineReferencePoint.Start -> {
                // A non-positive Start offset is treated as no offset and returns false without
                // seeking.
                if (seekOffset <= 0.0) return false
            }
            // With a duration of 100 s, an End offset of -10 gives 90; the result is then clamped
            // to the range 0 to the duration.
            TimelineReferencePoint.End -> seekOffset += sourceDuration
        }

        val startTime = seekOffset.coerceIn(0.0, sourceDuration)
        seekService.seekWithinSource(source, startTime, false)
        return true
    }

    override fun dispose() {
        // This cancels both init coroutines and any per-source observer, since all of them are
        // launched in this scope.
        scope.cancel()
    }
}
