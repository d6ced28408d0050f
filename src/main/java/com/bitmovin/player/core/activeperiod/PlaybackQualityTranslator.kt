/*
 * Turns the player's current video format into video-quality updates in the player store and into
 * quality-changed events. Quality reaches the store from two places: an ExoPlayer analytics
 * listener that reacts to video input format changes, and a collector that rebuilds quality from
 * ExoPlayer's current video format each time the active source item emits. A second collector
 * watches the store's active video quality and emits a VideoPlaybackQualityChanged event carrying
 * the previous and new values. Both collectors run on a main scope created at construction, and
 * dispose detaches the listener and cancels that scope.
 */
package com.bitmovin.player.core.activeperiod

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerApi
import com.bitmovin.player.core.factory.SourceProvider
import com.bitmovin.player.core.quality.VideoQualityFactory
import com.bitmovin.player.core.state.PlaybackAction
import com.bitmovin.player.core.state.PlayerStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

internal class PlaybackQualityTranslator(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val eventEmitter: EventEmitter,
    private val exoPlayer: ExoPlayerApi,
) : Disposable {
    private val scope = scopeProvider.createMainScope()

    private var disposed = false
    /**
     * The last quality passed to an event, used as the old value of the next event; null until the
     * first change.
     */
    private var videoQuality: VideoQuality? = null

    private inner class VideoFormatCollector : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // The emitted source id is ignored; nothing is dispatched while ExoPlayer has no video
            // format.
            val format = exoPlayer.videoFormat ?: return
            store.dispatch(
                PlaybackAction.UpdateVideoQuality(
                    VideoQualityFactory.create(
                        format,
                        activeSourceConfig,
                    ),
                ),
            )
        }
    }

    private inner class VideoQualityCollector : FlowCollector<VideoQuality?> {
        override suspend fun emit(value: VideoQuality?) {
            eventEmitter.emit(PlayerEvent.VideoPlaybackQualityChanged(videoQuality, value))
            videoQuality = value
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            videoFormat: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?,
        ) {
            // Callbacks arriving after dispose are dropped.
            if (disposed) return
            if (eventTime.currentWindowIndex != eventTime.windowIndex) {
                // Ignore format changes that do not belong to the current window
                return
            }

            store.dispatch(
                PlaybackAction.UpdateVideoQuality(
                    VideoQualityFactory.create(
                        videoFormat,
                        activeSourceConfig,
                    ),
                ),
            )
        }
    }

    /**
     * Read anew on each access, so a quality is built with the config of whichever source the
     * store marks active at that moment.
     */
    private val activeSourceConfig: SourceConfig
        get() {
            val currentSourceId = store.playbackState.activeSourceItem.value
            return sourceProvider.getSource(currentSourceId).config
        }

    init {
        // Registered in init, so tracking starts as soon as the object is constructed.
        exoPlayer.addAnalyticsListener(analyticsListener)

        observeActiveSourceQuality()
        observeStoreUpdates()
    }

    private fun observeActiveSourceQuality() {
        scope.launch {
            store.playbackState.activeSourceItem.flow
                .collect(VideoFormatCollector())
        }
    }

    override fun dispose() {
        disposed = true

        exoPlayer.removeAnalyticsListener(analyticsListener)
        scope.cancel()
    }

    private fun observeStoreUpdates() {
        scope.launch {
            // drop(1) skips the first value the flow emits, so only later changes raise events.
            store.playbackState.activeVideoQuality.flow
                .drop(1)
                .collect(VideoQualityCollector())
        }
    }
}
