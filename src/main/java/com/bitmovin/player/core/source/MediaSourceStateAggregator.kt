/*
 * Tracks the lifecycle of one source, identified by sourceId, by combining player timeline
 * callbacks with media source callbacks, and forwards the results to sourceStateListener, the
 * store, the track translators and eventEmitter. Every notification is launched on one main scope,
 * so it runs after the callback that triggered it has returned. The callbacks share the stored
 * timeline, subtitleFormats and three flags. onPeriodPrepared uses the last timeline and subtitle
 * formats received before it, so it only gives full track data when onTimelineChanged has already
 * delivered a window for this source.
 */
package com.bitmovin.player.core.source

import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.activeperiod.MediaTrackTranslator
import com.bitmovin.player.core.activeperiod.TrackSelectionTranslator
import com.bitmovin.player.core.exoplayer.ExoPlayerApi
import com.bitmovin.player.core.exoplayer.getWindowBySourceId
import com.bitmovin.player.core.factory.SourceStateListener
import com.bitmovin.player.core.buffer.BufferUpdateService
import com.bitmovin.player.core.state.SourceAction
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.trackselection.TrackSelectorWrapper
import com.bitmovin.player.core.a0.SessionValue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MediaSourceStateAggregator(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val exoPlayer: ExoPlayerApi,
    private val sourceStateListener: SourceStateListener,
    private val mediaTrackTranslator: MediaTrackTranslator,
    private val bufferUpdateService: BufferUpdateService,
    private val trackSelectionTranslator: TrackSelectionTranslator,
    private val trackSelector: TrackSelectorWrapper,
    private val eventEmitter: SessionValue,
) : MediaSourceListener {

    /**
     * Cancelling this scope in dispose also drops any launched notifications that have not run
     * yet.
     */
    private val scope = scopeProvider.createMainScope("MediaSourceStateAggregator")

    /**
     * The flags only ever move one way within an instance: once released, timeline updates and
     * period preparations are ignored.
     */
    private var isPrepared: Boolean = false
    private var isReleased: Boolean = false
    private var isLoadedNotified: Boolean = false
    /**
     * Kept on every timeline change, even after preparation, because onPeriodPrepared resolves its
     * period against the newest timeline.
     */
    private var timeline: Timeline? = null
    private var subtitleFormats: List<Format> = emptyList()

    private val eventListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (isReleased) return
            this@MediaSourceStateAggregator.timeline = timeline
            // onPrepared is launched at most once, on the first timeline whose window for this
            // source is not a placeholder.
            if (isPrepared) return
            val window = timeline.getWindowBySourceId(sourceId)
            if (window != null) {
                // The source counts as prepared once its window is no longer a placeholder
                isPrepared = !window.isPlaceholder
                if (isPrepared) {
                    scope.launch { sourceStateListener.onPrepared() }
                }
            }
        }
    }

    /**
     * Read once at construction and passed to the track selector as the renderer capabilities.
     */
    private val renderers = exoPlayer.renderers

    init {
        exoPlayer.addListener(eventListener)
    }

    override fun onSourceTimelineChanged(mediaSource: MediaSource, timeline: Timeline) {}

    override fun dispose() {
        exoPlayer.removeListener(eventListener)
        scope.cancel()
    }

    override fun onPeriodContinueLoadRequested() {
        scope.launch { bufferUpdateService.updateBuffer() }
    }

    override fun onSourceReleased(mediaSource: MediaSource) {
        // Setting this here also stops a Loaded dispatch that was launched before the release but
        // runs after it, because the launched block checks the flag when it runs.
        isLoadedNotified = true
        isReleased = true
        isPrepared = false
        scope.launch { sourceStateListener.onReleased() }
    }

    override fun onSourcePrepare(mediaSource: MediaSource) {
        scope.launch { sourceStateListener.onSourcePrepare() }
    }

    override fun onPeriodPrepared(initialPeriodUid: Any, mediaPeriod: MediaPeriod) {
        // Ignores period preparations once the source is released.
        if (isReleased) return

        val trackGroups = mediaPeriod.trackGroups
        // Subtitle formats that arrived through onSubtitleFormatsChanged are added as one extra
        // track group before selection.
        val periodTrackGroups = MediaSourceUtils.withSubtitleTracks(trackGroups, subtitleFormats)

        val currentTimeline = timeline
        val currentWindow = currentTimeline?.getWindowBySourceId(sourceId)

        val periodInfo = if (currentTimeline != null && currentWindow != null) {
            MediaSourceUtils.getPeriodInfo(currentTimeline, initialPeriodUid, currentWindow)
        } else {
            null
        }

        // Without a timeline or a matching period, only the warning is emitted: no track
        // selection, no track translation and no Loaded dispatch.
        if (currentTimeline == null || periodInfo == null) {
            eventEmitter.emit(
                SourceEvent.Warning(
                    SourceWarningCode.General,
                    "Timing information for the source is missing. Track information might be incomplete or missing.",
                ),
            )
            return
        }

        // Runs synchronously inside the callback; only the translation and the store update are
        // deferred to the scope.
        val trackSelection = trackSelector.selectTracks(
            rendererCapabilities = renderers,
            trackGroups = periodTrackGroups,
            mediaPeriodId = MediaSource.MediaPeriodId(periodInfo.periodId.uid),
            timeline = currentTimeline,
            fillInUnknownTrackGroups = true,
        )

        scope.launch {
            mediaTrackTranslator.translateTracks(periodInfo, trackSelection.tracks)

            // Loaded is dispatched only for the first period that gets this far, with that
            // period's id.
            if (!isLoadedNotified) {
                isLoadedNotified = true
                store.dispatch(SourceAction.Loaded(sourceId, periodInfo.periodId))
            }
        }
    }

    override fun onSubtitleFormatsChanged(subtitleFormats: List<Format>) {
        this.subtitleFormats = subtitleFormats
    }

    override fun onPeriodTracksSelected(periodUid: Any, exoTrackSelections: Array<ExoTrackSelection?>) {
        scope.launch {
            // Finds the period key in the store that matches the ExoPlayer period uid; when none
            // matches yet, the selections are dropped.
            val payloadSelector = store.state.periods.value.keys.firstOrNull { payloadSelector ->
                payloadSelector.matches(PeriodUidKey.from(periodUid))
            }
            if (payloadSelector != null) {
                trackSelectionTranslator.translateSelections(exoTrackSelections, payloadSelector)
            }
        }
    }
}
