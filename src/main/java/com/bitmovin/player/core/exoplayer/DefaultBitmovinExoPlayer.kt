/*
 * Wraps an ExoPlayer, built from an injected track selector, load control, bandwidth meter and
 * analytics collector, behind ExoPlayerApi. Most calls hop onto the player's application or
 * playback thread and block the caller until the hop finishes. Construction first builds a
 * renderers factory whose metadata and render-frame callbacks fan out to listener sets held here.
 * It then builds the player and applies the initial playback parameters, the volume from the cast
 * state store, a paused state and the seek parameters. Every add or remove replaces a set with a
 * new immutable one. After release, listener and metadata registration does nothing.
 */
package com.bitmovin.player.core.exoplayer

import android.content.Context
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import androidx.media3.common.AudioAttributes
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.analytics.AnalyticsCollector
import com.bitmovin.player.core.bandwidth.BandwidthMeter
import com.bitmovin.player.core.media.createPlayerComponentFactory
import com.bitmovin.player.core.f0.MediaEventListener
import com.bitmovin.player.core.renderer.BitmovinRenderersFactory
import com.bitmovin.player.core.state.CastStateStore
import com.bitmovin.player.core.trackselection.TrackSelectorWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class DefaultBitmovinExoPlayer(
    context: Context,
    store: CastStateStore,
    scopeProvider: ScopeProvider,
    trackSelector: TrackSelectorWrapper,
    loadControl: BufferLoadControl,
    analyticsCollector: AnalyticsCollector,
    bandwidthMeter: BandwidthMeter,
    exoPlayerConfig: ExoPlayerConfig,
) : ExoPlayerApi {

    /**
     * Only one of surfaceHolder and surface is non-null at a time, because each setter stores its
     * own value and clears the other.
     */
    private var surfaceHolder: SurfaceHolder? = null
    private var surface: Surface? = null
    /**
     * Set by release and never reset. It makes listener, metadata-callback and
     * frame-metadata-listener registration return early.
     */
    private var released: Boolean = false

    private val loadControl = loadControl
    private val analyticsCollector = analyticsCollector
    /**
     * Reads the config flag each time the renderers factory invokes it.
     */
    private val mediaCodecSelectorProvider = { exoPlayerConfig.shouldApplyTtmlRegionWorkaround }
    private val deviceDescriptions = exoPlayerConfig.devicesThatRequireSurfaceWorkaround
    private val dispatcherFactory = createPlayerComponentFactory()
    /**
     * Delivers decoded metadata to callbacks. Cancelling it in release stops deliveries that are
     * launched afterwards.
     */
    private val mainScope = scopeProvider.createMainScope()
    private val livePlaybackSpeedControl = dispatcherFactory.createLivePlaybackSpeedControl()

    /**
     * Lazy because player is declared below and assigned only in init. The first access happens in
     * setPlaybackParameters, after player exists.
     */
    private val appThreadDispatcher: MainCoroutineDispatcher by lazy {
        dispatcherFactory.createMainDispatcher(player.applicationLooper, "ExoPlayer app thread dispatcher")
    }

    private val playbackThreadDispatcher: CoroutineDispatcher by lazy {
        dispatcherFactory.createDispatcher(player.playbackLooper, "ExoPlayer playback thread dispatcher")
    }

    /**
     * These sets are immutable and replaced through + and -. Adding a listener twice keeps one
     * entry, and a loop over a set is unaffected by later changes.
     */
    private var analyticsListeners: Set<AnalyticsListener> = emptySet()
    private var metadataCallbacks: Set<MediaEventListener> = emptySet()
    private var listeners: Set<Player.Listener> = emptySet()
    private var renderFrameBlocks: Set<() -> Unit> = emptySet()

    /**
     * Runs on the calling renderer's thread. It maps the index through analyticsCollector there,
     * then hands every metadata callback to mainScope. The explicit Unit keeps the lambda's return
     * type.
     */
    private val bitmovinMetadataDecodedCallback = { metadata: Metadata, position: Double, index: Int ->
        val trackIndex = analyticsCollector.getTrackIndex(index)

        mainScope.launch {
            metadataCallbacks.forEach { callback ->
                callback.onTrackChanged(metadata, position, trackIndex)
            }
        }
        Unit
    }

    /**
     * Reads the field once, so an add or remove during the loop swaps the field without touching
     * the set being iterated.
     */
    private val renderFrameDispatcher: () -> Unit = {
        val callbacks = renderFrameBlocks
        (callbacks.forEach { it() })
    }

    private val renderersFactory: BitmovinRenderersFactory
    private val player: ExoPlayer

    init {
        // The factory gets the metadata and frame callbacks before the player exists, so they must
        // not use player directly.
        val renderersFactory = dispatcherFactory.createRenderersFactory(
            context,
            bitmovinMetadataDecodedCallback,
            renderFrameDispatcher,
            mediaCodecSelectorProvider,
            deviceDescriptions,
        )
        // When the flag is set, a CustomMediaCodecSelector replaces the factory's selector before
        // the player is built.
        if (exoPlayerConfig.shouldUseCustomMediaCodecSelector) {
            renderersFactory.setMediaCodecSelector(CustomMediaCodecSelector())
        }
        this.renderersFactory = renderersFactory
        // Audio attributes use the default, and audio-focus handling follows the config flag.
        player = dispatcherFactory.createExoPlayerBuilder(context, this.renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
            .y(false)
            .setAnalyticsCollector(analyticsCollector)
            .setAudioAttributes(AudioAttributes.DEFAULT, exoPlayerConfig.shouldHandleAudioFocus)
            .u(exoPlayerConfig.shouldHandleWhenAudioBecomingNoisy)
            .v(livePlaybackSpeedControl)
            .build()

        // Registers with the new player every listener already held in the sets.
        addAllListeners()

        // Reapplies a stored surface, which takes precedence over a stored holder.
        if (surface != null) runOnAppThread { player.setVideoSurface(surface) } else surfaceHolder?.let { runOnAppThread { player.setVideoSurfaceHolder(surfaceHolder) } }
        setPlaybackParameters(PlaybackParameters.DEFAULT)
        // Muted gives 0, otherwise the stored percentage is divided by 100, for example 75 becomes
        // 0.75. setVolume then clamps, so 150 becomes 1.0.
        setVolume(
            if (store.playerState.volume.value.isMuted) 0f
            else store.playerState.volume.value.value / 100f
        )
        // The player starts paused. Playback needs an explicit setPlayWhenReady(true).
        setPlayWhenReady(false)
        setSeekParameters(SeekParameters.DEFAULT)
    }

    /**
     * Detaches the tracked listeners before the player is released on its application thread.
     */
    private fun releasePlayer() {
        removeAllListeners()
        runOnAppThread { player.release() }
    }

    /**
     * Leaves renderFrameBlocks unchanged.
     */
    private fun clearListeners() {
        analyticsListeners = emptySet()
        metadataCallbacks = emptySet()
        listeners = emptySet()
    }

    /**
     * Null or post-release calls are ignored. The set keeps the listener so removeAllListeners can
     * detach it later.
     */
    override fun addAnalyticsListener(listener: AnalyticsListener?) {
        if (released || listener == null) return
        analyticsListeners = analyticsListeners + listener
        player.addAnalyticsListener(listener)
    }

    override fun addListener(listener: Player.Listener?) {
        if (released || listener == null) return
        listeners = listeners + listener
        player.addListener(listener)
    }

    /**
     * runOnAppThread returns the action's value, so getters and setters share this form.
     */
    override fun addMediaSource(index: Int, mediaSource: MediaSource) = runOnAppThread {
        player.addMediaSource(index, mediaSource)
    }

    /**
     * Read directly on the caller's thread, unlike most getters here.
     */
    override fun getAudioFormat(): Format? = player.audioFormat
    override fun getBufferedPosition(): Long = runOnAppThread { player.bufferedPosition }
    override fun getCurrentLiveOffset(): Long = runOnAppThread { player.currentLiveOffset }
    override fun getCurrentPosition(): Long = runOnAppThread { player.currentPosition }
    override fun getCurrentTimeline(): Timeline = runOnAppThread { player.currentTimeline }

    override fun getCurrentTracks(): Tracks = runOnAppThread {
        player.currentTracks
    }

    override fun getDuration(): Long = runOnAppThread {
        player.duration
    }

    override fun getPlayWhenReady(): Boolean = runOnAppThread {
        player.playWhenReady
    }

    /**
     * Returned without a thread hop.
     */
    override fun getPlaybackLooper(): Looper = player.playbackLooper
    override fun getPlaybackParameters(): PlaybackParameters = runOnAppThread {
        player.playbackParameters
    }

    override fun getPlaybackState(): Int = runOnAppThread {
        player.playbackState
    }

    override fun getRendererCount(): Int = runOnAppThread {
        player.rendererCount
    }

    override fun getRendererType(index: Int): Int = runOnAppThread {
        player.getRendererType(index)
    }

    override fun getVideoFormat(): Format? = player.videoFormat

    override fun isCurrentMediaItemLive(): Boolean = runOnAppThread {
        player.isCurrentMediaItemLive
    }

    /**
     * The flag is set first, so registration calls stop. The scope is cancelled before the player
     * is released, and the sets are cleared last, after removeAllListeners has used them.
     */
    override fun release() {
        released = true
        mainScope.cancel()
        releasePlayer()
        clearListeners()
    }

    /**
     * Ignored for null or after release. The set and the player both drop the listener.
     */
    override fun removeAnalyticsListener(listener: AnalyticsListener?) {
        if (released || listener == null) return
        analyticsListeners = analyticsListeners - listener
        player.removeAnalyticsListener(listener)
    }

    override fun removeListener(listener: Player.Listener?) {
        if (released || listener == null) return
        listeners = listeners - listener
        player.removeListener(listener)
    }

    override fun seekTo(positionMs: Long) = runOnAppThread {
        player.seekTo(positionMs)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) = runOnAppThread {
        player.playWhenReady = playWhenReady
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) = runOnAppThread {
        player.setPlaybackParameters(playbackParameters)
    }

    override fun setSeekParameters(value: SeekParameters) = runOnAppThread {
        player.setSeekParameters(value)
    }

    /**
     * After release, no listener reaches the player.
     */
    override fun setVideoFrameMetadataListener(listener: VideoFrameMetadataListener) {
        if (released) return

        runOnAppThread { player.setVideoFrameMetadataListener(listener) }
    }

    /**
     * Clears any stored holder so a later rebuild does not apply both.
     */
    override fun setVideoSurface(surface: Surface?) {
        this.surface = surface
        this.surfaceHolder = null
        runOnAppThread { player.setVideoSurface(surface) }
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        this.surface = null
        runOnAppThread { player.setVideoSurfaceHolder(surfaceHolder) }
    }

    /**
     * Clamps to 0..1, so -0.5 becomes 0 and 1.3 becomes 1.
     */
    override fun setVolume(volume: Float) = runOnAppThread {
        player.volume = volume.coerceIn(0f, 1f)
    }

    /**
     * The nested setPlayWhenReady runs inside this same app-thread hop, after stop.
     */
    override fun stop() = runOnAppThread {
        player.stop()
        setPlayWhenReady(false)
    }

    private fun addAllListeners() {
        analyticsListeners.forEach { listener ->
            player.addAnalyticsListener(listener)
        }

        listeners.forEach { listener ->
            player.addListener(listener)
        }
    }

    private fun removeAllListeners() {
        analyticsListeners.forEach { listener ->
            player.removeAnalyticsListener(listener)
        }

        listeners.forEach { listener ->
            player.removeListener(listener)
        }
    }

    override fun getCurrentMediaItemIndex(): Int {
        return runOnAppThread { player.currentMediaItemIndex }
    }

    override fun removeMetadataDecodedCallback(onMetadataDecodedCallback: MediaEventListener) {
        if (released) return
        metadataCallbacks = metadataCallbacks - onMetadataDecodedCallback
    }

    /**
     * Runs on the application thread and blocks until done.
     */
    override fun prepare() = runOnAppThread {
        player.c()
    }

    /**
     * Builds one capabilities entry per renderer index, from 0 up to the renderer count. The
     * nested count lookup runs inside the same hop.
     */
    override fun getRenderers(): Array<RendererCapabilities> = runOnAppThread {
        (0 until getRendererCount()).map { player.getRenderer(it).capabilities }.toTypedArray()
    }

    /**
     * Runs on the playback thread rather than the application thread.
     */
    override fun getTotalBufferedDuration(): Long {
        return runOnPlaybackThread {
            livePlaybackSpeedControl.g()
        }
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) = runOnAppThread {
        player.seekTo(windowIndex, positionMs)
    }

    // Blocks the caller until the action has run on the player's application thread.
    private fun <T> runOnAppThread(action: () -> T): T {
        // The immediate dispatcher runs the action inline when the caller is already on the
        // application thread. Posting instead would block that looper while waiting on it.
        return runBlocking(appThreadDispatcher.immediate) { action() }
    }

    // Blocks the caller until the action has run on the player's playback thread.
    private fun <T> runOnPlaybackThread(action: () -> T): T {
        // Each call is posted to the playback looper, and the caller blocks until the action
        // finishes.
        return runBlocking(playbackThreadDispatcher) { action() }
    }

    /**
     * All three player calls run in one hop in this order, with prepare last.
     */
    override fun setMediaSources(mediaSourceList: List<MediaSource>, resetPosition: Boolean) = runOnAppThread {
        player.d(resetPosition)
        player.j(mediaSourceList)
        player.prepare()
    }

    override fun setWindowIndex(index: Int) = runOnAppThread {
        player.i(index)
    }

    /**
     * No release check applies here. Removal matches by equality, so pass the same function object
     * given to addCallback.
     */
    override fun removeRenderFrameCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameBlocks = renderFrameBlocks - onRenderFrameBlock
    }

    /**
     * Ignored after release. Duplicates collapse because the set is replaced with a new one.
     */
    override fun addMetadataDecodedCallback(onMetadataDecodedCallback: MediaEventListener) {
        if (released) return
        metadataCallbacks = metadataCallbacks + onMetadataDecodedCallback
    }

    /**
     * Read on the playback thread inside a blocking hop.
     */
    override fun getContentPosition(): Long {
        return runOnPlaybackThread {
            livePlaybackSpeedControl.j
        }
    }

    override fun addCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameBlocks = renderFrameBlocks + onRenderFrameBlock
    }

    /**
     * Hands the position to livePlaybackSpeedControl on the playback thread and waits for it.
     */
    override fun setPositionMs(positionMs: Long) {
        runOnPlaybackThread { livePlaybackSpeedControl.e(positionMs) }
    }
}
