/*
 * Emits a PeriodChanged source event whenever the active period of a DASH source changes. At
 * construction, for DASH sources only, a coroutine combines the store's active period id with its
 * window information. For each new period id, it resolves the period from the DASH manifest of the
 * source's window in the current timeline. The last reported period is kept in currentPeriodInfo,
 * which supplies the old side of the next event and suppresses repeats. dispose cancels the scope,
 * which stops tracking.
 */
package com.bitmovin.player.core.activeperiod

import androidx.media3.exoplayer.dash.manifest.DashManifest
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.data.PeriodData
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a0.SessionValue
import com.bitmovin.player.core.exoplayer.ExoPlayerApi
import com.bitmovin.player.core.exoplayer.requireWindowBySourceId
import com.bitmovin.player.core.factory.SourceProvider
import com.bitmovin.player.core.source.MediaSourceList
import com.bitmovin.player.core.state.PlayerStateStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ActivePeriodProcessor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    sourceProvider: SourceProvider,
    private val store: PlayerStateStore,
    private val eventEmitter: SessionValue,
    private val exoPlayer: ExoPlayerApi
) : Disposable {
    private val scope = scopeProvider.createMainScope("ActivePeriodProcessor")
    /**
     * Null until the first event is emitted, so the first PeriodChanged carries a null old period.
     */
    private var currentPeriodInfo: ImaAdsManagerProvider? = null

    init {
        // Period changes are only tracked for DASH sources.
        if (sourceProvider.getSource(sourceId).config.type == SourceType.Dash) {
            scope.launch { continuouslyProcessActivePeriodIdChanges() }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private suspend fun continuouslyProcessActivePeriodIdChanges() {
        val activePeriodIdFlow = store.playbackState.activePeriodId.state
            .filterIsInstance<MediaSourceList.MediaPeriodId>()
        val windowInformationFlow = store.playbackState.windowInformation.state.filterNotNull()

        // Combining with window information re-runs the block when the timeline updates, not only
        // when the period id changes. A period id skipped earlier (for example while the window
        // was a placeholder) is therefore retried, and repeats of an already reported id are
        // dropped by the equality check.
        activePeriodIdFlow
            .combine(windowInformationFlow) { activePeriodId, _ ->
                activePeriodId
            }
            .collect { activePeriodId ->
                if (activePeriodId == currentPeriodInfo?.mediaPeriodId) {
                    // Period hasn't changed, we don't have any work to do.
                    return@collect
                }

                val currentTimeline = exoPlayer.currentTimeline
                val window = currentTimeline.requireWindowBySourceId(sourceId)
                // A placeholder window has no real manifest yet. Returning without touching
                // currentPeriodInfo lets a later window update retry the same period id.
                if (window.isPlaceholder) {
                    return@collect
                }

                // Non-DASH manifests or an unresolvable period index also leave the state
                // unchanged, so nothing is emitted for this id yet.
                val manifest = window.manifest as? DashManifest ?: return@collect
                val periodIndex = PlacementCacheRepository.getPeriodIndex(currentTimeline, activePeriodId, sourceId)
                    ?: return@collect

                val period = manifest.getPeriod(periodIndex)
                eventEmitter.emit(
                    SourceEvent.PeriodChanged(
                        currentPeriodInfo?.let { PeriodData(it.periodId) },
                        PeriodData(period.id)
                    )
                )
                // Updated only after emitting, so the event's old period is still the previously
                // reported one.
                currentPeriodInfo = ImaAdsManagerProvider(activePeriodId, period.id)
            }
    }
}
