/*
 * Creates the player's Android, cast, ad, rendering and playback components, so callers get
 * instances through one object instead of calling constructors directly. Most methods build a
 * fresh object on each call and only forward their arguments. The ad playback controller and the
 * cast queue builder receive this factory itself, so they can build their own sub-components
 * through the same instance. The cast context is the exception, since it comes from the Cast
 * framework's shared instance.
 */
package com.bitmovin.player.core.media

import W8.F0_2
import W8.F_2
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.ViewGroup
import androidx.media3.exoplayer.c1_2
import com.bitmovin.player.config.DeviceDescription
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.adplayback.AdPlaybackController
import com.bitmovin.player.core.a.VideoAdPlayer
import com.bitmovin.player.core.adplayer.VideoAdPlayerFactory
import com.bitmovin.player.core.advertising.AdBreakScheduler
import com.bitmovin.player.core.advertising.AdPlayer
import com.bitmovin.player.core.advertising.AdView
import com.bitmovin.player.core.advertising.DefaultAdScheduler
import com.bitmovin.player.core.cast.CastMediaQueue
import com.bitmovin.player.core.cast.CastMediaQueueImpl
import com.bitmovin.player.core.cast.CastQueueBuilder
import com.bitmovin.player.core.cast.CastSource
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.factory.AnalyticsEventTime
import com.bitmovin.player.core.renderer.VideoRenderer
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.text.TextRenderer
import com.bitmovin.player.core.text.TtmlRegionWorkaround
import com.bitmovin.player.core.time.TimeService
import com.bitmovin.player.core.viewability.AdViewabilityTracker
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue

internal class PlayerComponentFactory {
    fun createIntent(packageContext: Context, clazz: Class<*>): Intent = Intent(packageContext, clazz)

    /**
     * Wraps a new Handler bound to the given looper and passes it, with the optional name, to
     * X8.f_2.b.
     */
    fun createHandlerDispatcher(
        looper: Looper,
        name: String?
    ): F0_2 = X8.f_2.b(
        Handler(looper),
        name
    )

    /**
     * The thread is returned unstarted, and the caller must start it before asking for its looper.
     */
    fun createHandlerThread(name: String): HandlerThread = HandlerThread(name)

    /**
     * Delegates to createHandlerDispatcher, so both methods yield the same kind of object. The
     * name defaults to null when it is omitted.
     */
    fun createDispatcher(
        looper: Looper,
        name: String? = null
    ): F_2 = createHandlerDispatcher(looper, name)

    /**
     * Each controller gets a new ErrorBodyTypeMapper, so controllers share no mapper state.
     */
    fun createAdPlaybackController() = AdPlaybackController(
        componentFactory = this,
        identityMapper = ErrorBodyTypeMapper()
    )

    fun createCastContext(context: Context): CastContext =
        CastContext.getSharedInstance(context)

    /**
     * The PlayerConfig built here carries only the given tweaks, and every other setting keeps its
     * PlayerConfig default.
     */
    fun createVideoAdPlayer(
        context: Context,
        tweaksConfig: TweaksConfig
    ): VideoAdPlayer = VideoAdPlayerFactory.create(
        context = context,
        playerConfig = PlayerConfig(tweaksConfig = tweaksConfig)
    )

    fun createAdView(
        context: Context,
        videoAdPlayer: VideoAdPlayer,
        adUiContainer: ViewGroup?
    ) = AdView(context, videoAdPlayer, adUiContainer)

    /**
     * Wraps the given renderers factory, together with the context, in a new
     * androidx.media3.exoplayer.w_2.b_2.
     */
    fun createRenderersFactoryWrapper(
        context: Context,
        renderersFactory: c1_2
    ) = androidx.media3.exoplayer.w_2.b_2(
        context,
        renderersFactory
    )

    /**
     * Each video renderer gets its own text renderer from createTextRenderer. The TTML predicate
     * is forwarded as a function and is not evaluated here.
     */
    fun createVideoRenderer(
        context: Context,
        onMetadataDecodedListener: (width: Int, height: Int, pixelWidthHeightRatio: Float) -> Unit,
        onFrameRenderedBlock: () -> Unit,
        shouldApplyTtmlRegionWorkaround: () -> Boolean,
        devicesThatRequireSurfaceWorkaround: List<DeviceDescription>
    ) = VideoRenderer(
        context = context,
        textRenderer = createTextRenderer(shouldApplyTtmlRegionWorkaround),
        onMetadataDecodedListener = onMetadataDecodedListener,
        onFrameRenderedBlock = onFrameRenderedBlock,
        devicesThatRequireSurfaceWorkaround = devicesThatRequireSurfaceWorkaround
    )

    fun createTextRenderer(
        shouldApplyTtmlRegionWorkaround: () -> Boolean
    ): TextRenderer {
        // The workaround receives a new y2.f_2 parser factory and the predicate uncalled, so the
        // predicate's result is not read while this method runs.
        val ttmlRegionWorkaround = TtmlRegionWorkaround(
            subtitleParserFactory = y2.f_2(),
            shouldApplyWorkaround = shouldApplyTtmlRegionWorkaround
        )
        // Every text renderer made here uses Z1.g_2.c as its text output options.
        return TextRenderer(
            outputTextOptions = Z1.g_2.c,
            ttmlRegionWorkaround = ttmlRegionWorkaround
        )
    }

    fun createCastMediaQueue(
        mediaQueue: MediaQueue,
        scopeProvider: ScopeProvider
    ): CastMediaQueue = CastMediaQueueImpl(mediaQueue, scopeProvider)

    /**
     * This factory is handed to the queue builder, which can then create cast components through
     * it.
     */
    fun createCastPlaylist(
        sources: List<AnalyticsEventTime>,
        remoteControlConfig: RemoteControlConfig
    ): CastQueueBuilder =
        CastQueueBuilder(sources, remoteControlConfig, componentFactory = this)

    fun createCastSource(
        sourceConfig: SourceConfig,
        remoteControlConfig: RemoteControlConfig
    ): CastSource = CastSource(sourceConfig, remoteControlConfig)

    /**
     * Returns a DefaultAdScheduler and forwards every argument by name.
     */
    fun createAdManager(
        store: PlayerStore,
        eventEmitter: EventEmitter,
        scopeProvider: ScopeProvider,
        playerConfig: PlayerConfig,
        timeService: TimeService,
        adLoader: AdBreakScheduler,
        adPlayer: AdPlayer,
        adUiContainer: ViewGroup?
    ) = DefaultAdScheduler(
        store = store,
        eventEmitter = eventEmitter,
        scopeProvider = scopeProvider,
        playerConfig = playerConfig,
        timeService = timeService,
        adLoader = adLoader,
        adPlayer = adPlayer,
        adUiContainer = adUiContainer
    )

    /**
     * The ad and the viewability check are passed as functions, so the tracker reads their current
     * values whenever it calls them.
     */
    fun createAdViewabilityTracker(
        videoAdPlayer: VideoAdPlayer,
        getAd: () -> Ad?,
        isAdViewable: () -> Boolean,
        reportAdEvent: (event: PlayerEvent) -> Unit
    ) = AdViewabilityTracker(
        videoAdPlayer = videoAdPlayer,
        getAd = getAd,
        isAdViewable = isAdViewable,
        reportAdEvent = reportAdEvent
    )

    /**
     * Each call builds a new instance through q_2.b_2() followed by a(), with no options set in
     * between.
     */
    fun createExoPlayer(): androidx.media3.exoplayer.q_2 = androidx.media3.exoplayer.q_2.b_2()
        .a()
}
