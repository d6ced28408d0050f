/*
 * Wraps a local player and an optional remote cast player behind one player API, building all its
 * collaborators from a Koin container that is set up in the property initializers. Property
 * initializers run in declaration order: the player module is loaded, the configuration is
 * applied, then controllers and the local player are fetched, and the init block at the end
 * subscribes to errors and may create the remote player. Most public calls go through
 * getActivePlayer or getCastAwarePlayer, which return null once destroyed, so calls become no-ops
 * or return sentinel values. destroy emits an event, tears down both players and modules, then
 * closes the container.
 */
package com.bitmovin.player

import android.content.Context
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.api.BufferApi
import com.bitmovin.player.api.LowLatencyApi
import com.bitmovin.player.api.PlayerAPI
import com.bitmovin.player.api.RemoteControlAPI
import com.bitmovin.player.api.VrApi
import com.bitmovin.player.api.event.EventHandler
import com.bitmovin.player.api.event.data.DestroyEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.cast.BitmovinCastManager
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.Thumbnail
import com.bitmovin.player.config.advertising.AdItem
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.quality.AudioQuality
import com.bitmovin.player.config.quality.VideoQuality
import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.SubtitleTrack
import com.bitmovin.player.config.track.SubtitleTrackController
import com.bitmovin.player.config.vr.Vector3
import com.bitmovin.player.config.vr.ViewingDirection
import com.bitmovin.player.di.ContainerProvider
import com.bitmovin.player.di.ModuleProvider
import com.bitmovin.player.di.qualifier.ScopeQualifier
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferLevel
import com.bitmovin.player.model.buffer.BufferType
import com.bitmovin.player.services.analytics.AnalyticsCollector
import com.bitmovin.player.services.buffer.BufferMonitor
import com.bitmovin.player.services.cast.CastDiscovery
import com.bitmovin.player.services.cast.CastStateMonitor
import com.bitmovin.player.services.config.PlayerConfigManager
import com.bitmovin.player.services.control.AdController
import com.bitmovin.player.services.control.TimeShiftController
import com.bitmovin.player.services.error.ErrorHandler
import com.bitmovin.player.services.event.EventEmitter
import com.bitmovin.player.services.metadata.MetadataLoader
import com.bitmovin.player.services.monitor.PlaybackMonitor
import com.bitmovin.player.services.playback.PlaybackController
import com.bitmovin.player.services.playlist.PlaylistLoader
import com.bitmovin.player.services.quality.QualityController
import com.bitmovin.player.services.renderer.audio.AudioRenderer
import com.bitmovin.player.services.renderer.subtitle.SubtitleRenderer
import com.bitmovin.player.services.reporting.ErrorReporter
import com.bitmovin.player.services.session.SessionTracker
import com.bitmovin.player.services.stream.StreamController
import com.bitmovin.player.vr.VrRenderer
import com.bitmovin.player.vr.orientation.OrientationProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication

/**
 * This class is the main interface to control and play media.
 */
open class BitmovinPlayer protected constructor(
    private val context: Context,
    playerConfiguration: PlayerConfiguration,
    private val playerIntendedToUseCast: Boolean
) : PlayerAPI, EventHandler, RemoteControlAPI {
    /**
     * If this instance is a [CastPlayer].
     */
    private val isCustomPlayerClass = this::class == CastPlayer::class

    /**
     * The factory for the player and cast modules.
     */
    private val castModuleFactory = ModuleProvider.create()

    /**
     * Built with the CastPlayer flag and loaded into the container right below, before any
     * container.get call in the following initializers.
     */
    private val playerModule: Module = castModuleFactory.createPlayerModule(isCustomPlayerClass)

    /**
     * The internal dependency container.
     */
    private val container = ContainerProvider.create(koinApplication {
        // Registers the Android context with Koin so module definitions that need a Context can
        // resolve it.
        androidContext(context)
    }).apply {
        // Must run before every container lookup below, because those initializers resolve their
        // types from this module.
        loadModule(playerModule)
    }

    /**
     * Used only by onError to defer error handling to a posted task.
     */
    private val mainHandler: Handler = container.get()

    /**
     * Resolved early because destroyInternal, the listener methods and the init block all go
     * through it.
     */
    private val eventEmitter: EventEmitter = container.get()

    /**
     * The configuration is applied here, during construction, before the error handler,
     * controllers and local player below are fetched.
     */
    private val configManager = container.get<PlayerConfigManager>().apply {
        applyConfiguration(playerConfiguration)
    }

    /**
     * Receives errors converted from PlayerException when load or setup fails.
     */
    private val errorHandler: ErrorHandler = container.get()

    /**
     * The controller of the playback life-cycle.
     */
    private val playbackController: PlaybackController = container.get()

    /**
     * The controller of the core playback stream (if present).
     */
    private val streamController: StreamController? = container.getOrNull()

    /**
     * The controller for the time-shift operations.
     */
    private val timeShiftController: TimeShiftController = container.get()

    /**
     * The controller of the ads life-cycle.
     */
    private val adController: AdController = container.get()

    /**
     * The player that plays the media locally on the device.
     */
    private val localPlayer: LocalPlayer = container.get()

    /**
     * The player that handles media on a cast receiver.
     */
    private var remotePlayer: RemotePlayer? = null

    /**
     * Created together with remotePlayer and released with it; it gets a reference to
     * isInBackground rather than a copied value.
     */
    private var castEventBinding: CastEventBinding? = null

    /**
     * The cast module is created once and kept after being unloaded, so the same instance can be
     * loaded again when a remote player is needed later.
     */
    private var castReceiver: Module? = null

    /**
     * Set once in destroyInternal and never reset; nearly every public method checks it first.
     */
    private var isDestroyed = false

    /**
     * Set by onStop and cleared by onStart and onResume.
     */
    private var isInBackground = false

    /**
     * Idempotent: later calls return at once. DestroyEvent is emitted before the emitter is
     * stopped, so listeners still receive it. The container is closed last because
     * releaseRemotePlayer and stopCoreModules still resolve instances from it.
     */
    private fun destroyInternal() {
        if (isDestroyed) return
        isDestroyed = true

        eventEmitter.emit(DestroyEvent())
        localPlayer.destroy()
        releaseRemotePlayer()
        stopCoreModules()
        container.close()
    }

    /**
     * On first call the cast module is built from the cast manager's receiver version and cached
     * in castReceiver. It is loaded only if not already loaded, for example again after
     * releaseRemotePlayer unloaded it. The remote player and its event binding are resolved once
     * and cached until released.
     */
    private fun getOrCreateRemotePlayer(): RemotePlayer {
        (castReceiver ?: castModuleFactory.createCastModule(BitmovinCastManager.getInstance().googleCastReceiverVersion).also {
            castReceiver = it
        }).takeIf { it !in container.loadedModules() }?.also {
            container.loadModule(it)
        }
        return (remotePlayer ?: container.get<RemotePlayer>().also {
            // The binding receives the isInBackground property reference, so it reads the current
            // value each time rather than the value at creation.
            castEventBinding = container.get<CastEventBinding> { parametersOf(::isInBackground) }
            remotePlayer = it
        })
    }

    /**
     * Returns the player that is currently active.
     *
     * This is the RemotePlayer while it is casting or waiting for the synchronization to cast, the LocalPlayer
     * otherwise.
     */
    private fun getActivePlayer(): PlayerAPI? {
        // Returning null makes callers' safe calls fall through to their no-op or default result
        // after destroy.
        if (isDestroyed) return null

        return when {
            // Also routes to the remote player while it is only waiting for synchronization,
            // unlike getCastAwarePlayer.
            isRemotePlayerCasting() -> remotePlayer
            else -> localPlayer
        }
    }

    /**
     * Returns the player that should handle the media at the moment.
     *
     * This is the RemotePlayer only while it is actually casting, the LocalPlayer otherwise.
     */
    private fun getCastAwarePlayer(): PlayerAPI? {
        if (isDestroyed) return null

        return when {
            // Here only an actual cast session selects the remote player; while waiting for
            // synchronization the local player still answers.
            isCasting -> remotePlayer
            else -> localPlayer
        }
    }

    /**
     * Both the constructor flag and the configuration must allow cast; a missing remote control
     * configuration counts as disabled.
     */
    private fun isCastEnabledInConfig(): Boolean =
        playerIntendedToUseCast && configManager.currentConfiguration().remoteControlConfiguration?.isCastEnabled == true

    /**
     * False when no remote player exists.
     */
    private fun isRemotePlayerCasting(): Boolean = remotePlayer?.run {
        isCasting || isWaitingForSynchronization()
    } == true

    /**
     * Autoplay always starts the local player, and is skipped while the remote player is casting
     * or waiting to cast.
     */
    private fun autoplayIfEnabled() {
        val isPlaybackAutoplayEnabled = getConfig()?.playbackConfiguration?.isAutoplayEnabled == true
        if (isPlaybackAutoplayEnabled && !isRemotePlayerCasting() && !isDestroyed) {
            localPlayer.play()
        }
    }

    // region Start/Stop interface

    /**
     * Instantiates a new BitmovinPlayer.
     *
     * @param context the activity context, needed to interact with Android SDK components.
     * @param playerConfiguration the configuration to be used by the [LocalPlayer] by default.
     */
    @JvmOverloads
    constructor(
        context: Context,
        playerConfiguration: PlayerConfiguration? = PlayerConfiguration()
    ) : this(context, playerConfiguration ?: PlayerConfiguration(), true)

    /**
     * Clears the background flag and forwards resume to the local player; ignored after destroy.
     */
    fun onResume() {
        if (isDestroyed) return

        isInBackground = false
        localPlayer.onResume()
    }

    fun onPause() {
    }

    /**
     * Marks the player as backgrounded and pauses local playback only if it is currently playing.
     */
    fun onStop() {
        if (isDestroyed) return

        isInBackground = true
        if (localPlayer.isPlaying) {
            localPlayer.pause()
        }
    }

    /**
     * Only clears the background flag; playback is not resumed here.
     */
    fun onStart() {
        if (isDestroyed) return

        isInBackground = false
    }

    // endregion

    // region Core modules
    private fun stopCoreModules() {
        // Each service is fetched from the container just to stop it, so this must run before
        // container.close in destroyInternal.
        container.get<SessionTracker>().stop()
        container.get<AnalyticsCollector>().stop()
        container.get<MetadataLoader>().stop()
        container.get<SubtitleRenderer>().stop()
        container.get<BufferMonitor>().stop()
        container.get<AudioRenderer>().stop()
        container.get<PlaylistLoader>().stop()
        container.get<QualityController>().stop()
        container.get<PlaybackMonitor>().stop()
        container.get<ErrorReporter>().stop()
        // The stream controller may be absent from the container, hence the safe call.
        streamController?.stop()
        playbackController.stop()
        timeShiftController.release()
        adController.stop()
        // The event emitter, config manager and error handler are stopped after the modules that
        // may still use them.
        eventEmitter.stop()
        configManager.stop()
        errorHandler.stop()
    }

    /**
     * Called only from releaseRemotePlayer, while the cast module is still loaded, so these scoped
     * and named lookups can resolve.
     */
    private fun stopCastModules() {
        container.get<CastStateMonitor>().stop()
        // Cast discovery may not be defined, so a missing instance is skipped.
        container.getOrNull<CastDiscovery>()?.release()

        // We need to take care to stop the different modules that are related to CastPlayer
        // Track down all the event emitters and modules created when CastPlayer has been instantiated and stop them.

        // The named cast event emitter
        container.get<EventEmitter>(named("CastEventEmitter")).stop()

        // Short hand for the cast scope qualifier
        val scopedScope = ScopeQualifier.Cast

        // These are the cast-scoped instances, separate from the unqualified ones stopped in
        // stopCoreModules.
        container.get<AnalyticsCollector>(scopedScope).stop()
        container.get<SessionTracker>(scopedScope).stop()
        container.get<MetadataLoader>(scopedScope).stop()
        container.get<BufferMonitor>(scopedScope).stop()
        container.get<SubtitleRenderer>(scopedScope).stop()
        container.get<AudioRenderer>(scopedScope).stop()
        container.get<PlaylistLoader>(scopedScope).stop()
    }
    // endregion

    // region Common actions

    override fun load(sourceConfiguration: SourceConfiguration) {
        if (isDestroyed) return

        // The source configuration is stored before either player loads it.
        configManager.applySourceConfiguration(sourceConfiguration)
        try {
            // If the local load throws, the remote load is skipped, and the exception is handed to
            // the error handler instead of propagating.
            localPlayer.load(sourceConfiguration)
            remotePlayer?.load(sourceConfiguration)
        } catch (playerEx: PlayerException) {
            errorHandler.handle(playerEx.toError())
        }
        // Runs even after a caught load failure.
        autoplayIfEnabled()
    }

    override fun play() {
        // Play, pause, seek, mute and volume go to the remote player while it casts or waits to
        // cast, otherwise to the local player.
        getActivePlayer()?.play()
    }

    override fun pause() {
        getActivePlayer()?.pause()
    }

    override fun seek(time: Double) {
        getActivePlayer()?.seek(time)
    }

    override fun mute() {
        getActivePlayer()?.mute()
    }

    override fun unmute() {
        getActivePlayer()?.unmute()
    }

    override fun setVolume(volume: Int) {
        getActivePlayer()?.volume = volume
    }

    override fun getVolume(): Int {
        // Int.MIN_VALUE is returned only after destroy.
        return getActivePlayer()?.volume ?: Int.MIN_VALUE
    }

    override fun getCurrentTime(): Double {
        // Negative infinity marks a destroyed player; the same sentinel is used by the other
        // Double getters below.
        return getCastAwarePlayer()?.currentTime ?: Double.NEGATIVE_INFINITY
    }

    override fun getDuration(): Double {
        return getCastAwarePlayer()?.duration ?: Double.NEGATIVE_INFINITY
    }

    override fun isPaused(): Boolean {
        return getActivePlayer()?.isPaused ?: false
    }

    override fun isMuted(): Boolean {
        return getActivePlayer()?.isMuted ?: false
    }

    override fun isLive(): Boolean {
        // Live state is always read from the local player, even while casting.
        return !isDestroyed && localPlayer.isLive
    }

    override fun isPlaying(): Boolean {
        return getActivePlayer()?.isPlaying ?: false
    }

    override fun getPlaybackSpeed(): Float {
        return getCastAwarePlayer()?.playbackSpeed ?: Float.NEGATIVE_INFINITY
    }

    override fun setPlaybackSpeed(speed: Float) {
        if (isDestroyed) return

        // Speed is set on both players so they stay in step, whichever one is active.
        remotePlayer?.playbackSpeed = speed
        localPlayer.setPlaybackSpeed(speed)
    }

    override fun getTimeShift(): Double {
        return getCastAwarePlayer()?.timeShift ?: Double.NEGATIVE_INFINITY
    }

    override fun getMaxTimeShift(): Double {
        return getCastAwarePlayer()?.maxTimeShift ?: Double.NEGATIVE_INFINITY
    }

    override fun getLatency(): Double {
        // The low-latency calls delegate to lowLatencyApi, which makes its own choice of player
        // from the references it was given.
        return lowLatencyApi.latency
    }

    override fun setTargetLatency(latency: Double) {
        lowLatencyApi.targetLatency = latency
    }

    override fun getTargetLatency(): Double {
        return lowLatencyApi.targetLatency
    }

    override fun getCatchupConfiguration(): LowLatencySynchronizationConfiguration? {
        return lowLatencyApi.catchupConfiguration
    }

    override fun setCatchupConfiguration(catchupConfiguration: LowLatencySynchronizationConfiguration?) {
        lowLatencyApi.catchupConfiguration = catchupConfiguration
    }

    override fun getFallbackConfiguration(): LowLatencySynchronizationConfiguration? {
        return lowLatencyApi.fallbackConfiguration
    }

    override fun setFallbackConfiguration(fallbackConfiguration: LowLatencySynchronizationConfiguration?) {
        lowLatencyApi.fallbackConfiguration = fallbackConfiguration
    }

    override fun timeShift(offset: Double) {
        getCastAwarePlayer()?.timeShift(offset)
    }

    override fun skipAd() {
        getCastAwarePlayer()?.skipAd()
    }

    override fun isAd(): Boolean {
        return getCastAwarePlayer()?.isAd ?: false
    }

    override fun getConfig(): PlayerConfiguration? {
        return if (isDestroyed) {
            null
        } else {
            configManager.currentConfiguration()
        }
    }

    /**
     * The wrapper calls back into bufferApiSetTargetLevel and bufferApiGetLevel on this instance.
     */
    private val bufferApi: BufferApi = BufferImpl(this)

    override fun getBuffer(): BufferApi {
        return bufferApi
    }

    internal fun bufferApiSetTargetLevel(type: BufferType, value: Double) {
        // Target levels go to the active player, so they reach the remote player while it is
        // waiting to cast.
        getActivePlayer()?.buffer?.setTargetLevel(type, value)
    }

    internal fun bufferApiGetLevel(type: BufferType, media: MediaType): BufferLevel {
        val player = getCastAwarePlayer()
        // When destroyed or when the player has no buffer, an unset level for the requested media
        // and type is returned.
        return player?.buffer?.getLevel(type, media)
            ?: BufferLevel.createUnsetBufferLevel(media, type)
    }

    /**
     * Property references let the implementation read the current remote player, destroyed and
     * casting state on each call rather than the values at construction.
     */
    private val lowLatencyApi: LowLatencyApi = LowLatencyImpl(localPlayer, ::remotePlayer, ::isDestroyed, ::isCasting)

    override fun getLowLatency(): LowLatencyApi {
        return lowLatencyApi
    }

    /**
     * Built like lowLatencyApi; every VR method below simply forwards to it.
     */
    private val vrApi: VrApi = VrImpl(localPlayer, ::remotePlayer, ::isDestroyed, ::isCasting)

    override fun getVr(): VrApi {
        return vrApi
    }

    // region VR related interface

    override fun setVrRenderer(vrRenderer: VrRenderer?) {
        getVr().setVrRenderer(vrRenderer)
    }

    override fun getViewingDirectionChangeEventInterval(): Double {
        return getVr().viewingDirectionChangeEventInterval
    }

    override fun setViewingDirectionChangeEventInterval(interval: Double) {
        getVr().viewingDirectionChangeEventInterval = interval
    }

    override fun getViewingDirectionChangeThreshold(): Double {
        return getVr().viewingDirectionChangeThreshold
    }

    override fun setViewingDirectionChangeThreshold(threshold: Double) {
        getVr().viewingDirectionChangeThreshold = threshold
    }

    override fun isStereo(): Boolean {
        return getVr().isStereo
    }

    override fun setStereo(stereo: Boolean) {
        getVr().isStereo = stereo
    }

    override fun getViewingDirection(): ViewingDirection? {
        return getVr().viewingDirection
    }

    override fun setViewingDirection(viewingDirection: ViewingDirection) {
        getVr().viewingDirection = viewingDirection
    }

    override fun moveViewingDirection(direction: Vector3) {
        getVr().moveViewingDirection(direction)
    }

    override fun getGyroscopicOrientationProvider(): OrientationProvider? {
        return getVr().gyroscopicOrientationProvider
    }

    override fun setGyroscopicOrientationProvider(orientationProvider: OrientationProvider?) {
        getVr().gyroscopicOrientationProvider = orientationProvider
    }

    override fun getTouchOrientationProvider(): OrientationProvider? {
        return getVr().touchOrientationProvider
    }

    override fun setTouchOrientationProvider(orientationProvider: OrientationProvider?) {
        getVr().touchOrientationProvider = orientationProvider
    }

    override fun isGyroscopeEnabled(): Boolean {
        return getVr().isGyroscopeEnabled
    }

    override fun isTouchControlEnabled(): Boolean {
        return getVr().isTouchControlEnabled
    }

    override fun enableGyroscope() {
        getVr().isGyroscopeEnabled = true
    }

    override fun disableGyroscope() {
        getVr().isGyroscopeEnabled = false
    }

    override fun enableTouchControl() {
        getVr().isTouchControlEnabled = true
    }

    override fun disableTouchControl() {
        getVr().isTouchControlEnabled = false
    }

    // endregion

    override fun getThumbnail(time: Double): Thumbnail? {
        // Thumbnails always come from the local player.
        return if (isDestroyed) null else localPlayer.getThumbnail(time)
    }

    override fun isStalled(): Boolean {
        return getCastAwarePlayer()?.isStalled ?: false
    }

    // endregion

    // region Media related interface

    /**
     * Loads the given [SourceItem].
     *
     * @param sourceItem the media source to load.
     */
    override fun load(sourceItem: SourceItem) {
        // Copies the item's start offset and its timeline reference into a new source
        // configuration, then uses the SourceConfiguration overload.
        val config = SourceConfiguration().apply {
            startOffset = sourceItem.options.startOffset
            startOffsetTimelineReference = sourceItem.options.startOffsetTimelineReference
            addSourceItem(sourceItem)
        }

        load(config)
    }

    override fun unload() {
        if (isDestroyed) return

        // Both players unload, so a remote player never keeps stale media.
        localPlayer.unload()
        remotePlayer?.unload()
    }

    override fun preload() {
        if (isDestroyed) return

        localPlayer.preload()
        remotePlayer?.preload()
    }

    // endregion

    // region Player related interface

    override fun destroy() {
        // Public entry point; the actual teardown and its repeat guard live in destroyInternal.
        destroyInternal()
    }

    /**
     * Sets up the player with the given configuration.
     *
     * @param playerConfiguration the desired player config, a default one is used when `null`
     */
    override fun setup(playerConfiguration: PlayerConfiguration?) {
        if (isDestroyed) return

        var config = playerConfiguration
        // A null argument becomes a default configuration, as the constructor does.
        if (config == null) config = PlayerConfiguration()
        configManager.applyConfiguration(config)
        try {
            localPlayer.setup(config)
            // The remote player is created or set up only while cast is enabled and the cast
            // manager is initialized; otherwise it and its cast modules are released, so a setup
            // that disables cast tears down casting.
            if (isCastEnabledInConfig() && BitmovinCastManager.isInitialized()) {
                getOrCreateRemotePlayer().setup(config)
            } else {
                releaseRemotePlayer()
            }
        } catch (playerEx: PlayerException) {
            errorHandler.handle(playerEx.toError())
        }
    }

    // endregion

    // region Ad API

    override fun scheduleAd(adItem: AdItem) {
        getCastAwarePlayer()?.scheduleAd(adItem)
    }

    // endregion

    // region Media track related interface

    override fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int) {
        if (isDestroyed) return

        // The remote player is updated only while it is casting; the local player always gets the
        // limit.
        remotePlayer?.takeIf { it.isCasting }?.setMaxSelectableVideoBitrate(maxSelectableVideoBitrate)
        localPlayer.setMaxSelectableVideoBitrate(maxSelectableVideoBitrate)
    }

    override fun setAudio(trackId: String?) {
        getCastAwarePlayer()?.setAudio(trackId)
    }

    override fun getAudio(): AudioTrack? {
        return getCastAwarePlayer()?.audio
    }

    override fun getAvailableAudio(): Array<AudioTrack> {
        return getCastAwarePlayer()?.availableAudio ?: arrayOf()
    }

    // endregion

    // region Subtitle related interface

    override fun setSubtitle(trackId: String?) {
        getCastAwarePlayer()?.setSubtitle(trackId)
    }

    override fun getSubtitle(): SubtitleTrack? {
        return getCastAwarePlayer()?.subtitle
    }

    override fun getAvailableSubtitles(): Array<SubtitleTrack> {
        return getCastAwarePlayer()?.availableSubtitles ?: arrayOf()
    }

    override fun addSubtitle(subtitle: SubtitleTrack): SubtitleTrackController? {
        return getCastAwarePlayer()?.addSubtitle(subtitle)
    }

    override fun removeSubtitle(trackID: String) {
        if (isDestroyed) return

        // Removal reaches the remote player only while casting, and always the local player.
        if (isCasting) remotePlayer?.removeSubtitle(trackID)
        localPlayer.removeSubtitle(trackID)
    }

    // endregion

    // region Quality related interface

    override fun setVideoQuality(qualityID: String?) {
        getCastAwarePlayer()?.setVideoQuality(qualityID)
    }

    override fun getVideoQuality(): VideoQuality? {
        return getCastAwarePlayer()?.videoQuality
    }

    override fun getAvailableVideoQualities(): Array<VideoQuality> {
        return getCastAwarePlayer()?.availableVideoQualities ?: arrayOf()
    }

    override fun getPlaybackVideoData(): VideoQuality? {
        return getCastAwarePlayer()?.playbackVideoData
    }

    override fun setAudioQuality(qualityID: String?) {
        getCastAwarePlayer()?.setAudioQuality(qualityID)
    }

    override fun getAudioQuality(): AudioQuality? {
        return getCastAwarePlayer()?.audioQuality
    }

    override fun getAvailableAudioQualities(): Array<AudioQuality> {
        return getCastAwarePlayer()?.availableAudioQualities ?: arrayOf()
    }

    override fun getPlaybackAudioData(): AudioQuality? {
        return getCastAwarePlayer()?.playbackAudioData
    }

    override fun getVideoBufferLength(): Double {
        return getCastAwarePlayer()?.videoBufferLength ?: Double.NEGATIVE_INFINITY
    }

    override fun getCurrentVideoFrameRate(): Float {
        return getCastAwarePlayer()?.currentVideoFrameRate ?: 0f
    }

    override fun getDroppedVideoFrames(): Int {
        return getCastAwarePlayer()?.droppedVideoFrames ?: 0
    }

    override fun getAudioBufferLength(): Double {
        return getCastAwarePlayer()?.audioBufferLength ?: Double.NEGATIVE_INFINITY
    }

    // endregion

    // region Event handling related interface

    override fun addEventListener(listener: EventListener<*>?) {
        if (isDestroyed) return

        // Null listeners are ignored instead of being passed to the emitter.
        if (listener == null) return
        eventEmitter.addListener(listener)
    }

    override fun removeEventListener(listener: EventListener<*>?) {
        if (isDestroyed) return

        if (listener == null) return
        eventEmitter.removeListener(listener)
    }

    // endregion

    // region Rendering related interface

    override fun setSurface(surfaceHolder: SurfaceHolder?) {
        if (isDestroyed) return

        // Surfaces and the ad view group apply only to the local player.
        localPlayer.setSurface(surfaceHolder)
    }

    override fun setSurface(surface: Surface?) {
        if (isDestroyed) return

        localPlayer.setSurface(surface)
    }

    override fun setAdViewGroup(adViewGroup: ViewGroup?) {
        if (isDestroyed) return

        localPlayer.setAdViewGroup(adViewGroup)
    }

    // endregion

    // region Cast API

    override fun castVideo() {
        if (isDestroyed) return

        // No-op when no remote player has been created.
        remotePlayer?.castVideo()
    }

    override fun isCasting(): Boolean {
        // False after destroy or when no remote player exists.
        return if (isDestroyed) false else if (remotePlayer?.isCasting == true) true else false
    }

    override fun isCastAvailable(): Boolean {
        return if (isDestroyed) false else if (remotePlayer?.isCastAvailable == true) true else false
    }

    override fun castStop() {
        if (isDestroyed) return

        remotePlayer?.castStop()
    }

    // endregion

    private fun releaseRemotePlayer() {
        // The player and binding are released first, then the cast modules are stopped and
        // unloaded; castReceiver is kept for reuse.
        remotePlayer?.destroy()
        remotePlayer = null

        castEventBinding?.release()
        castEventBinding = null

        castReceiver
            ?.takeIf { it in container.loadedModules() }
            ?.let {
                stopCastModules()
                container.unloadModule(it)
            }
    }

    private fun onError(errorEvent: ErrorEvent) {
        // Handling is posted to the main handler instead of running inside the emitting call.
        mainHandler.post {
            handleError(errorEvent)
        }
    }

    private fun handleError(source: ErrorEvent) {
        // Every error unloads both players first, whatever its code.
        unload()
        when (source.code) {
            // destroy the player if one of these errors was emitted
            1016, 1017, 1018 -> {
                // Only these three codes destroy the player; all other codes stop after the
                // unload.
                destroy()
                if (!isDestroyed) {
                    destroyInternal()
                }
            }
            else -> {
            }
        }
    }

    init {
        // The init block runs after every property initializer above, so the emitter and API
        // wrappers already exist; the remote player is created eagerly when cast is enabled and
        // initialized.
        eventEmitter.on(ErrorEvent::class, ::onError)
        if (isCastEnabledInConfig() && BitmovinCastManager.isInitialized()) {
            getOrCreateRemotePlayer()
        }
    }
}
