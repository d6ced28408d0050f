/*
 * Tracks live-stream latency and timing for the player. On each new source id it re-reads the
 * low-latency catchup and fallback configs and restarts a per-source job that watches that
 * source's window information and the playback state. For a real live window, playing starts a job
 * that moves toward the target latency on each playhead update. Pausing starts a 100 ms loop that
 * pins the target to the current latency until the DVR window is exceeded. Duration, latency, time
 * shift and rate are read on demand from ExoPlayer and the live-edge provider, and playbackService
 * must be assigned before any of these run.
 */
package com.bitmovin.player.core.time

import androidx.media3.common.C
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerApi
import com.bitmovin.player.core.exoplayer.getWindowOrNull
import com.bitmovin.player.core.factory.ConfigService
import com.bitmovin.player.core.factory.PlaybackService
import com.bitmovin.player.core.playback.PlaybackState
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceEntry
import com.bitmovin.player.core.util.toSeconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.max

internal class DefaultTimeService(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: DefaultEventEmitter,
    private val configService: ConfigService,
    private val exoPlayer: ExoPlayerApi,
    private val liveEdgeProvider: LiveEdgeProvider,
    private val lowLatencySeekService: LowLatencySeekService,
    private val targetLiveOffsetService: TargetLiveOffsetService,
) : TimeService {

    /**
     * Being lateinit, reading duration or adjusting latency before this is assigned throws.
     */
    override lateinit var playbackService: PlaybackService

    /**
     * Kept so that state changes can cancel the job and so that a second start is skipped while it
     * is still active.
     */
    private var adjustLatencyJob: Job? = null
    private var disposed = false
    private var fixTargetLatencyJob: Job? = null
    override var catchupConfig: LowLatencySynchronizationConfig? = null
    override var fallbackConfig: LowLatencySynchronizationConfig? = null
    private var pendingLatency: Double = 0.0
    private var seekPosition: Long = -1L
    /**
     * Every job here is a child of this scope, so cancelling it in dispose stops all of them.
     */
    private val scope = scopeProvider.createMainScope("DefaultTimeService")

    init {
        // Runs once at construction so the configs exist before the first source id arrives.
        initLowLatencyConfig()
        scope.launch {
            var targetLatencyJob: Job? = null

            store.playbackState.sourceId.flow.collect { newSourceId ->
                initLowLatencyConfig()

                // Only the newest source drives latency; cancelling the old job also cancels its
                // child adjust and fix jobs.
                targetLatencyJob?.cancel()
                targetLatencyJob = startAdjustTargetLatencyJob(newSourceId)
            }
        }
    }

    /**
     * Emits DvrWindowExceeded and returns true when the position is outside the DVR window.
     */
    private fun checkDvrWindowExceeded(): Boolean {
        if (!isInDvrWindow()) {
            eventEmitter.emit(PlayerEvent.DvrWindowExceeded())
        }
        return !isInDvrWindow()
    }

    private fun initLowLatencyConfig() {
        pendingLatency = 0.0
        val liveConfig = configService.playerConfig.liveConfig
        val lowLatencyConfig = liveConfig.lowLatencyConfig

        catchupConfig = lowLatencyConfig?.catchupConfig
        fallbackConfig = lowLatencyConfig?.fallbackConfig
    }

    override val duration: Double
        get() = when {
            // Live reports infinity; for on-demand content an unknown ExoPlayer duration becomes
            // -1.0 seconds.
            playbackService.isLive() -> Double.POSITIVE_INFINITY
            else -> exoPlayer.duration.let { if (it == C.TIME_UNSET) -1.0 else it.toSeconds() }
        }

    override val latency: Double
        get() = -liveEdgeProvider.getLiveLatency()

    override val targetLatency: Double?
        get() = targetLiveOffsetService.getTargetLatency()

    override val maxTimeShift: Double
        get() = liveEdgeProvider.getMaxTimeShift()

    override val timeShift: Double
        get() = max(liveEdgeProvider.getLiveLatency().normalizeLatency(), maxTimeShift)

    /**
     * Restores the configured target, which is null when there is no low-latency config.
     */
    private fun applyTargetLatency() {
        val liveConfig = configService.playerConfig.liveConfig
        val lowLatencyConfig = liveConfig.lowLatencyConfig

        targetLiveOffsetService.setTargetLatency(lowLatencyConfig?.targetLatency)
    }

    private fun adjustLatency() {
        val currentLatency = latency
        // Without both a target latency and a target live offset, no seek is attempted.
        val targetLatency = targetLatency ?: return
        val targetLiveOffset = targetLiveOffsetService.getTargetLiveOffset() ?: return

        lowLatencySeekService.seekToTargetLatency(
            currentLatency,
            targetLatency,
            targetLiveOffset,
            fallbackConfig,
            catchupConfig,
            playbackService,
        )
    }

    override fun dispose() {
        disposed = true
        scope.cancel()
        liveEdgeProvider.dispose()
    }

    override val playbackRate: Double
        get() = exoPlayer.playbackParameters.speed.toDouble()

    override fun setTargetLatency(newTargetLatency: Double?) {
        // Warns using the current offset before the new target replaces it.
        emitLatencyWarning(
            eventEmitter,
            targetLiveOffsetService.getTargetLiveOffset(),
            newTargetLatency,
        )

        targetLiveOffsetService.setTargetLatency(newTargetLatency)
    }

    private fun startFixingTargetLatency(scope: CoroutineScope) {
        if (fixTargetLatencyJob?.isActive == true) {
            return
        }

        fixTargetLatencyJob = scope.launch {
            while (isActive) {
                val scope = this

                // Keeps the target equal to the current latency while paused, so adjustment has no
                // gap to close at the moment of resume.
                targetLiveOffsetService.setTargetLatency(latency)

                if (checkDvrWindowExceeded()) {
                    applyTargetLatency()
                    // Cancels this loop's own coroutine after restoring the configured target, and
                    // the following delay then ends it.
                    scope.cancel()
                }

                delay(100)
            }
        }
    }

    private fun startAdjustLatencyDuringPlaybackJob(scope: CoroutineScope) {
        if (adjustLatencyJob?.isActive == true) {
            return
        }

        adjustLatencyJob = scope.launch {
            seekPosition = -1L
            // Each playhead emission seeks toward the target if needed and rechecks the DVR
            // window.
            store.playbackState.playhead.flow.collect {
                adjustLatency()
                checkDvrWindowExceeded()
            }
        }
    }

    private fun CoroutineScope.startAdjustTargetLatencyJob(sourceId: String) =
        launch {
            store.get<SourceEntry>(sourceId).let { entry ->
                // Only live windows with real start times drive the latency jobs
                combine(entry.windowInformation.flow, store.playbackState.state.flow) { windowInformation, playbackState ->
                    if (windowInformation == null || !windowInformation.isLiveWindow || windowInformation.areStartTimesSynthesized) {
                        // A null state matches neither Playing nor Paused, so both jobs are
                        // cancelled.
                        null
                    } else {
                        playbackState
                    }
                }.collect { state ->
                    if (state == PlaybackState.Playing) {
                        // Launched in the per-source job so that a change of source cancels it.
                        startAdjustLatencyDuringPlaybackJob(this@launch)
                    } else {
                        adjustLatencyJob?.cancel()
                    }

                    if (state == PlaybackState.Paused) {
                        // Any state other than Paused, including null, stops the fixing loop.
                        startFixingTargetLatency(this@launch)
                    } else {
                        fixTargetLatencyJob?.cancel()
                    }
                }
            }
        }

    private fun isInDvrWindow(): Boolean =
        exoPlayer.currentTimeline.getWindowOrNull(0)?.let {
            val mediaTimelineDuration = it.durationMs.toSeconds()
            val liveLatency = configService.liveLatency

            // For example, with a 60 s window, maxTimeShift -30 and liveLatency 5, position 20
            // gives 25 < 30 (inside), while position 28 gives 33 ≥ 30 (outside).
            val isNotInDvrWindow = (exoPlayer.currentPosition.toSeconds() + liveLatency) >= mediaTimelineDuration + maxTimeShift

            !isNotInDvrWindow
        } ?: true
}
