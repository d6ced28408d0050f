/*
 * Wraps one Bitmovin player and its view, adds optional media-session and audio-focus controllers,
 * and prepares each playback source. The init block routes player events to the media-session
 * controller, the audio-focus controller and the cast metadata. load resets the ad markers and
 * attaches or releases Conviva and Bitmovin analytics. It then builds a SourceConfig, applies ad
 * and tuning settings to the shared player.config, loads the source and may start playback. Ad cue
 * points and ad breaks pass through a start-position filter, and skipped breaks set flags in
 * playbackState. onPauseRequested and onManualPauseRequested read those flags to decide whether to
 * resume playback after 1.5 s.
 */
package nl.norvovo.shared.presentation.ui.player

import logging.Logger
import android.content.Context
import android.net.Uri
import app.galvezo.AdBreakEventListener
import app.error.AnalyticsError
import app.network.LicenseUrlRewriter
import app.network.ManifestAudioLabeler
import app.network.RequestPreprocessorChain
import app.network.ResponsePreprocessorChain
import app.player2.AudioFocusController
import app.player2.MediaSessionController
import app.player2.SourceFailureReporter
import app.player4.AdBreakPausePlayWorkaroundConfig
import app.player5.PlayerContent
import app.player5.StreamContent
import app.player5.StreamType
import app.playback.AnalyticsModel
import app.playback.SourceType as PlaybackSourceType
import app.resources2.AppConstants
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.DefaultMetadata
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.analytics.bitmovin.player.api.IBitmovinPlayerCollector
import com.bitmovin.analytics.conviva.ConvivaAnalyticsIntegration
import com.bitmovin.analytics.conviva.ConvivaConfig
import com.bitmovin.analytics.conviva.MetadataOverrides
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.PlayerBuilder
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceBuilder
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.conviva.sdk.ConvivaSdkConstants
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition

/**
 * adPositionListener receives ad cue positions in milliseconds, already filtered by start
 * position; playerIsStuckListener is handed to each AdBreakEventListener; with
 * enableSessionControllers false both session controllers stay null and every call on them does
 * nothing.
 */
class PlayerWrapper(
    private val context: Context,
    playerViewConfig: PlayerViewConfig,
    playerConfig: PlayerConfig,
    enableSessionControllers: Boolean,
    private val adPositionListener: (List<Long>) -> Unit,
    private val playerIsStuckListener: () -> Boolean
) {

    companion object {
        private const val LABEL_DOLBY = "Dolby Digital 5.1"
        private const val WIDEVINE_L3 = "L3"
        private const val SUBTITLE_VTT_MIME_TYPE = "text/vtt"
        /**
         * Key under which the JSON-encoded CastCustomMetadata is stored in the source metadata;
         * load writes it and onSubtitleTrackChanged reads and rewrites it, so both must use the
         * same key.
         */
        private const val CUSTOM_METADATA_KEY = "customMetadata"
    }

    /**
     * Built once per wrapper; each load reconfigures this same player and its config instead of
     * building a new one.
     */
    val player = PlayerBuilder(context)
        .setPlayerConfig(playerConfig)
        .build()

    val playerView = PlayerView(context, player, playerViewConfig)

    private val castTracker = if (enableSessionControllers) MediaSessionController(player, context) else null
    private val streamingSession = if (enableSessionControllers) AudioFocusController(player, context) else null

    /**
     * Used only by onDownloadFinished, and only while a Conviva integration is attached.
     */
    private val downloadTracker = SourceFailureReporter()

    /**
     * Holds the skippingAdBreak, onManualPause and onPause flags plus the handler that posts the
     * delayed resume.
     */
    private var playbackState = AdBreakPausePlayWorkaroundConfig()

    /**
     * Replaced by every attachConviva call; releaseConviva sets it back to null.
     */
    var convivaIntegration: ConvivaAnalyticsIntegration? = null
        private set

    var analyticsCollector: IBitmovinPlayerCollector? = null
        private set

    /**
     * Listeners are registered once for the player's lifetime, so they keep firing across every
     * later load.
     */
    init {
        player.on<SourceEvent.SubtitleTrackChanged>(::onSubtitleTrackChanged)
        player.on<PlayerEvent.Playing>(::onPlayerPlaying)
        player.on<PlayerEvent.Paused>(::onPlayerPaused)
        player.on<PlayerEvent.TimeChanged>(::onPlayerTimeChanged)
        player.on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        player.on<PlayerEvent.Error>(::onPlayerError)
        player.on<PlayerEvent.CastStarted>(::onCastStarted)
        player.on<PlayerEvent.CastStopped>(::onCastStopped)
    }

    /**
     * Cue points arrive in seconds and are converted to milliseconds, e.g. 59.5 s becomes 59500.
     * With a Specified start of 60000 ms, a cue at 30 s (30000 > 59000 is false) is dropped while
     * 59.5 s is kept. The surviving list goes to adPositionListener.
     */
    private fun onAdsManagerAvailable(
        shouldPlayAd: (Long) -> Boolean,
        adsManager: AdsManager
    ) {
        adsManager.addAdEventListener(
            AdBreakEventListener(
                { playerIsStuckListener() },
                shouldPlayAd
            )
        )
        adsManager.adCuePoints
            .map { adPositionSecond ->
                (adPositionSecond * 1000)
                    .toLong()
            }
            .filter(shouldPlayAd)
            .let(adPositionListener)
    }

    /**
     * Uses the same filter as the cue markers so the markers and the breaks that actually play
     * agree. A refused break sets skippingAdBreak, which the next pause request reads in
     * resumeAfterAdBreak.
     */
    private fun onShouldPlayAdBreak(
        shouldPlayAd: (Long) -> Boolean,
        adBreak: AdBreak
    ): Boolean {
        val playAdBreak = shouldPlayAd((adBreak.scheduleTime * 1000).toLong())
        if (!playAdBreak) {
            playbackState.skippingAdBreak = true
        }

        return playAdBreak
    }

    private fun onBeforeInitialization(imaConfig: ImaSdkSettings) {
        // Set the IMA SDK language to Dutch (nl)
        imaConfig.setLanguage("nl")
    }

    /**
     * Decodes the stored cast metadata, copies it with showSubtitles set from the new track, and
     * writes it back as JSON. Without a source, metadata map or key, nothing changes. Malformed
     * JSON is logged and the metadata is left as it was.
     */
    private fun onSubtitleTrackChanged(subtitleTrackChanged: SourceEvent.SubtitleTrackChanged) {
        if (player.isCasting) {
            // Do not update metadata in cast mode
            return
        }
        // Turning subtitles off gives a null new track, so showSubtitles becomes false.
        val subtitleEnabled = subtitleTrackChanged.newSubtitleTrack?.id != null

        try {
            player.source?.config?.metadata?.get(CUSTOM_METADATA_KEY)?.let { json ->
                val type = object : TypeToken<CastCustomMetadata>() {}.type
                Gson().fromJson<CastCustomMetadata>(json, type)?.let { castCustomMetadata ->
                    val subtitleConfig = player.source?.config
                    // The whole metadata map is replaced, so afterwards it holds only the custom
                    // metadata key.
                    subtitleConfig?.metadata = mapOf(
                        CUSTOM_METADATA_KEY to Gson()
                            .toJson(
                                castCustomMetadata.copy(showSubtitles = subtitleEnabled),
                                CastCustomMetadata::class.java
                            ))
                }
            }
        } catch (e: JsonSyntaxException) {
            Logger.error(e, "Failed to update cast custom metadata in player source config")
        }
    }

    /**
     * While casting the local media session is deactivated; onCastStopped reactivates it.
     */
    private fun onCastStarted(castStarted: PlayerEvent.CastStarted) {
        castTracker?.deactivateSession()
    }

    private fun onCastStopped(castStopped: PlayerEvent.CastStopped) {
        castTracker?.activateSession()
    }

    private fun onPlaybackFinished(playbackFinished: PlayerEvent.PlaybackFinished) {
        castTracker?.setStoppedState()
    }

    private fun onPlayerError(playerError: PlayerEvent.Error) {
        castTracker?.setErrorState()
    }

    private fun onPlayerPaused(playerPaused: PlayerEvent.Paused) {
        castTracker?.setPausedState()
    }

    /**
     * Audio focus is requested only for local playback; casting plays on the remote device.
     */
    private fun onPlayerPlaying(playerPlaying: PlayerEvent.Playing) {
        castTracker?.setPlayingState()

        if (!player.isCasting) {
            streamingSession?.requestFocus()
        }
    }

    /** A time change of a paused player (a seek) updates the session's paused position; a playing one stays playing. */
    private fun onPlayerTimeChanged(playerTimeChanged: PlayerEvent.TimeChanged) {
        if (player.isPaused) castTracker?.setPausedStateNotLive()
    }

    /**
     * Detaches the current collector, if any, before clearing the reference, so a later
     * attachAnalytics starts from none.
     */
    private fun detachAnalytics() {
        analyticsCollector?.detachPlayer()
        analyticsCollector = null
    }

    /**
     * The session is ended before release, and force is passed through to release; with no
     * integration attached all three steps do nothing.
     */
    fun releaseConviva(force: Boolean = false) {
        convivaIntegration?.endSession()
        convivaIntegration?.release(force)
        convivaIntegration = null
    }

    /**
     * Resumes only when an ad break was skipped and the current request is a plain pause, not a
     * manual one. For example, skippingAdBreak true, onPause true and onManualPause false post
     * player.play() after 1500 ms. Whether or not it posts, the flags are cleared afterwards.
     */
    private fun resumeAfterAdBreak() {
        with(playbackState) {
            if (skippingAdBreak && !onManualPause && onPause) {
                adBreakPlayHandler
                    .postDelayed(
                        {
                            player.play()
                        },
                        1_500
                    )
            }
            // Each pause request consumes the flags, so they apply to one request only.
            skippingAdBreak = false
            onManualPause = false
            onPause = false
        }
    }

    /**
     * A manual pause cancels any delayed play still pending on the handler. The flag stays set
     * until the next onPauseRequested consumes it, which blocks the resume for that request.
     */
    fun onManualPauseRequested() {
        playbackState.onManualPause = true
        playbackState.adBreakPlayHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Sets onPause before the check, because resumeAfterAdBreak requires it to be true.
     */
    fun onPauseRequested() {
        playbackState.onPause = true
        resumeAfterAdBreak()
    }

    fun onDownloadFinished(event: SourceEvent.DownloadFinished) {
        convivaIntegration?.let { conviva ->
            downloadTracker
                .reportSourceFailure(conviva, event)
        }
    }

    /**
     * Starts a new Conviva session with no stream content, so the stream type is UNKNOWN and the
     * asset name comes from the model or is empty. It then reports the message as a fatal
     * deficiency.
     */
    fun reportError(exception: AnalyticsError) {
        attachConviva(exception.analyticsModel, null)
        convivaIntegration
            ?.reportPlaybackDeficiency(exception.message, ConvivaSdkConstants.ErrorSeverity.FATAL)
    }

    fun releaseCastTracker() {
        castTracker?.release()
    }

    /**
     * Allows one second of tolerance. A Specified start of 10000 ms accepts any position above
     * 9000 ms, so a pre-roll at 0 is rejected. Beginning and Live accept every position.
     */
    private fun isWithinStartPosition(
        position: PlayerStartPosition,
        positionMs: Long
    ): Boolean = when (position) {
        is PlayerStartPosition.Specified -> positionMs > position.positionMs - 1000 // allow for 1 sec offset
        is PlayerStartPosition.Beginning,
        is PlayerStartPosition.Live -> true
    }

    /**
     * Picks the first track whose label differs from the Dolby label. Returns false when there is
     * no source or no such track; selectDolbyAudio mirrors this for the Dolby track.
     */
    fun selectNonDolbyAudio(): Boolean {
        return player.source?.availableAudioTracks?.firstOrNull { it.label != LABEL_DOLBY }?.id?.let {  id ->
            player.source?.setAudioTrack(id)
            true
        } ?: false
    }

    fun selectDolbyAudio(): Boolean {
        return player.source?.availableAudioTracks?.firstOrNull { it.label == LABEL_DOLBY }?.id?.let {  id ->
            player.source?.setAudioTrack(id)
            true
        } ?: false
    }

    fun hasDolbyAudio() = player.source?.availableAudioTracks?.any { it.label == LABEL_DOLBY } ?: false

    /**
     * False when there is no source or no selected track, because null never equals the label.
     */
    fun isDolbyAudioSelected() = player.source?.selectedAudioTrack?.label == LABEL_DOLBY

    fun setSubtitle(subtitleId: String?) {
        player.source?.setSubtitleTrack(subtitleId)
    }

    /**
     * descriptionOf, posterUrlOf and titleOf share one order: PlayerContent first, then the
     * handshake item, then an empty string.
     */
    private fun descriptionOf(
        streamContent: StreamContent,
        content: PlayerContent?
    ): String = content?.contentDetail?.description
        ?: streamContent.streamHandshake.item?.getDescription()
        ?: ""

    private fun posterUrlOf(
        streamContent: StreamContent,
        content: PlayerContent?
    ): String = content?.contentDetail?.image?.landscapeUrl?.small
        ?: streamContent.streamHandshake.item?.getPoster()?.small
        ?: ""

    private fun titleOf(
        streamContent: StreamContent,
        content: PlayerContent?
    ): String = content?.title
        ?: streamContent.streamHandshake.item?.getTitle()
        ?: ""

    /**
     * Releases any previous integration first, so at most one Conviva session is active. The asset
     * name falls back from the model to the handshake title to an empty string.
     */
    fun attachConviva(
        analyticsModel: AnalyticsModel,
        streamContent: StreamContent?
    ) {
        releaseConviva()

        val metadataOverrides = MetadataOverrides().apply {
            applicationName = analyticsModel.getPlayerName()
            viewerId = analyticsModel.getViewerId()
            custom = analyticsModel.getAnalytics()
            assetName = analyticsModel.getAssetName() ?: streamContent?.streamHandshake?.item?.getTitle() ?: ""
            streamType = when (streamContent?.streamType) {
                // LIVE and RESTART report as live, REPLAY and VOD as on-demand; a null
                // streamContent or any other type reports UNKNOWN.
                StreamType.LIVE, StreamType.RESTART -> ConvivaSdkConstants.StreamType.LIVE
                StreamType.REPLAY, StreamType.VOD -> ConvivaSdkConstants.StreamType.VOD
                else -> ConvivaSdkConstants.StreamType.UNKNOWN
            }
        }

        val convivaConfig = ConvivaConfig().apply {
            setDebugLoggingEnabled(false)
            setGatewayUrl(AppConstants.value)
        }

        val convivaProxy = ConvivaAnalyticsIntegration(
            player,
            "YOUR_CONVIVA_CUSTOMER_KEY",
            context.applicationContext,
            convivaConfig
        ).apply {
            // Metadata is applied before initializeSession, so the session starts with these
            // overrides.
            updateContentMetadata(metadataOverrides)
            initializeSession()
        }

        convivaIntegration = convivaProxy
    }

    /**
     * Detaches the previous collector before creating a new one, so only one collector is attached
     * to the player.
     */
    private fun attachAnalytics(analyticsModel: AnalyticsModel) {
        detachAnalytics()
        val config = AnalyticsConfig("YOUR_BITMOVIN_ANALYTICS_LICENSE_KEY")

        analyticsCollector = IBitmovinPlayerCollector
            .create(context, config)
            .apply {
                setDefaultMetadata(
                    DefaultMetadata(
                        customUserId = analyticsModel.getViewerId()
                    )
                )
                attachPlayer(player)
            }
    }

    /**
     * Steps run in this order: ad markers are reset, analytics are attached or released, the
     * SourceConfig and player.config are built, then the source is loaded and, when asked, played.
     */
    fun load(
        streamContent: StreamContent,
        content: PlayerContent?,
        autoPlay: Boolean,
        playerStartPosition: PlayerStartPosition,
        skipIfCastingLoaded: Boolean
    ) {
        // Clears the previous source's ad markers before the new ads report theirs.
        adPositionListener(listOf())
        val sourceBuilder = RequestPreprocessorChain()
        val responseBuilder = ResponsePreprocessorChain()
        val streamHandshake = streamContent.streamHandshake

        // Conviva is attached only for local playback; otherwise an existing session is released.
        if (streamContent.enableConvivaAnalytics && !player.isCasting) {
            attachConviva(
                streamHandshake.analyticsModel,
                streamContent
            )
        } else {
            releaseConviva()
        }

        if (streamContent.enableBitmovinAnalytics) {
            attachAnalytics(streamHandshake.analyticsModel)
        } else {
            detachAnalytics()
        }

        // For a cast live or restart stream, the stream type's ordinal is appended as a query
        // parameter. The value depends on the declaration order of StreamType, so reordering that
        // enum changes what is sent.
        val url = if (
            player.isCasting &&
            listOf(StreamType.LIVE, StreamType.RESTART).contains(streamContent.streamType)
        ) {
            Uri.parse(streamHandshake.manifestUrl)
                .buildUpon()
                .appendQueryParameter("norvovoStreamType", streamContent.streamType.ordinal.toString())
                .build()
                .toString()
        } else {
            streamHandshake.manifestUrl
        }

        // DASH and PROGRESSIVE are set explicitly; every other type lets fromUrl infer the type
        // from the URL.
        val sourceConfig = when (streamHandshake.sourceType) {
            PlaybackSourceType.DASH -> SourceConfig(url, SourceType.Dash)
            PlaybackSourceType.PROGRESSIVE -> SourceConfig(url, SourceType.Progressive)
            else -> SourceConfig.fromUrl(url)
        }

        // Headers are copied into a mutable map for the Widevine config. The same license URL also
        // seeds a LicenseUrlRewriter in the request chain.
        streamHandshake.drm?.let { drmConfig ->
            val config = WidevineConfig(drmConfig.getLicenseUrl()).apply {
                httpHeaders = drmConfig.getHeaders().toMutableMap()
                if (streamContent.playerConfig.isWidevineL3Preferred) {
                    preferredSecurityLevel = WIDEVINE_L3
                }
            }

            sourceConfig.drmConfig = config

            sourceBuilder.preprocessors.add(LicenseUrlRewriter(drmConfig.getLicenseUrl()))
        }

        // Store the cast custom metadata in the source config
        try {
            // The autoplay choice of this load is recorded in the cast metadata.
            val castCustomMetadata = streamContent.castCustomMetadata.copy(
                autoplay = autoPlay
            )
            sourceConfig.metadata = mapOf(
                CUSTOM_METADATA_KEY to Gson().toJson(castCustomMetadata, CastCustomMetadata::class.java)
            )
        } catch (e: JsonSyntaxException) {
            Logger.error(e, "Failed to set cast custom metadata to player source config")
        }

        streamHandshake.subtitles.forEach { subtitle ->
            sourceConfig.addSubtitleTrack(
                SubtitleTrack(
                    subtitle.url,
                    SUBTITLE_VTT_MIME_TYPE,
                    subtitle.name,
                    subtitle.id,
                    false,
                    null,
                    false
                )
            )
        }

        // Beginning starts at the padding measured from the start, e.g. 30000 ms becomes 30.0 s.
        // Live starts at offset 0 from the end. Specified uses its own position, e.g. 125500 ms
        // becomes 125.5 s; padding is not added in this case.
        val padding = streamContent.streamPadding.startMs
        val sourceOptions = when (playerStartPosition) {
            is PlayerStartPosition.Beginning ->
                SourceOptions(
                    startOffset = padding / 1000.0,
                    timelineReferencePoint = TimelineReferencePoint.Start
                )
            is PlayerStartPosition.Live ->
                SourceOptions(
                    startOffset = 0.0,
                    timelineReferencePoint = TimelineReferencePoint.End
                )
            is PlayerStartPosition.Specified ->
                SourceOptions(
                    startOffset = playerStartPosition.positionMs / 1000.0,
                    timelineReferencePoint = TimelineReferencePoint.Start
                )
        }

        sourceConfig.options = sourceOptions

        sourceConfig.setPosterImage(posterUrlOf(streamContent, content))
        sourceConfig.title = titleOf(streamContent, content)
        sourceConfig.description = descriptionOf(streamContent, content)

        // One labeler instance both preprocesses responses and labels audio tracks, so both roles
        // share whatever it collects.
        ManifestAudioLabeler().let {
            responseBuilder.preprocessors.add(it)
            sourceConfig.labelingConfig.audioLabeler = it
        }

        // The session controller gets the same poster, title and description as the source.
        castTracker?.setMetadata(
            posterUrlOf(streamContent, content),
            titleOf(streamContent, content),
            descriptionOf(streamContent, content)
        )

        // Captures this load's start position; the ad callbacks below reference it, so their
        // filtering follows this load's start position.
        fun shouldPlayAd(
            positionMs: Long
        ): Boolean = isWithinStartPosition(
            position = playerStartPosition,
            positionMs = positionMs
        )

        with(player.config) {
            // advertisingConfig is assigned only when a VMAP URL is present.
            streamHandshake.vmapUrl?.let { vmapUrl ->
                advertisingConfig = AdvertisingConfig(
                    listOf(AdItem(AdSource(AdSourceType.Ima, vmapUrl))),
                    adsManagerAvailableCallback = { adsManager ->
                        onAdsManagerAvailable(
                            ::shouldPlayAd,
                            adsManager
                        )
                    },
                    shouldPlayAdBreakCallback = { adBreak ->
                        onShouldPlayAdBreak(
                            ::shouldPlayAd,
                            adBreak
                        )
                    },
                    beforeInitializationCallback = { imaConfig ->
                        onBeforeInitialization(imaConfig)
                    }
                )
            }
            with(streamContent.playerConfig) {
                playbackConfig.apply {
                    // this@with names streamContent.playerConfig, as opposed to the property of
                    // the same name on playbackConfig.
                    isTunneledPlaybackEnabled = this@with.isTunneledPlaybackEnabled
                }
                liveConfig.apply {
                    liveEdgeOffset = liveEdgeOffsetSeconds
                }
                bufferConfig.apply {
                    val config = BufferMediaTypeConfig()
                    config.forwardDuration = forwardDurationSeconds
                    audioAndVideo = config
                }
                // Low latency uses the same liveEdgeOffsetSeconds as the live edge offset above.
                if (isLowLatencyEnabled) {
                    liveConfig.apply {
                        lowLatencyConfig = LowLatencyConfig(liveEdgeOffsetSeconds)
                    }
                }
            }
        }

        streamHandshake.thumbnailsUrl?.let {
            sourceConfig.thumbnailTrack = ThumbnailTrack(it)
        }

        // The request and response chains are built fresh in each load and installed on the shared
        // network config.
        with(player.config.networkConfig) {
            setPreprocessHttpRequestCallback(sourceBuilder)
            setPreprocessHttpResponseCallback(responseBuilder)
        }

        // Tags analytics with the stream type name and the provider slug, or an empty string when
        // there is none.
        val customData = CustomData(
            customData1 = streamContent.streamType.name,
            customData2 = content?.contentDetail?.contentProviderId?.slug ?: ""
        )

        val metadata = SourceMetadata(
            title = titleOf(streamContent, content),
            videoId = streamContent.asset.getId(),
            customData = customData
        )

        // Loading is skipped only when casting, skipIfCastingLoaded is true and a source is
        // already present.
        if (!player.isCasting || !skipIfCastingLoaded || player.source == null) {
            player.load(
                SourceBuilder(sourceConfig)
                    .configureAnalytics(metadata)
                    .build(),
            )
        }

        // Autoplay applies only locally; when casting, no play call is made.
        if (autoPlay && !player.isCasting) {
            player.play()
        }
    }
}
