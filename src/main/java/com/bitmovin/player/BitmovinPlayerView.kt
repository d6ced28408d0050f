/*
 * A FrameLayout that stacks a video content frame, a poster image, a shutter, an ad container and
 * an optional VR view for a BitmovinPlayer, and can add the default player UI on top. setPlayer
 * detaches listeners, the ad group and the surface from the old player, attaches them to the new
 * one, and then applies its style, scaling and VR settings. After that, player events drive the
 * layout: video size sets the aspect ratio, source load, time and ad events show or hide the
 * poster, and configuration updates toggle the UI and rewire the VR view. Fullscreen and
 * picture-in-picture go through optional handlers, and UI-side events are sent through an emitter
 * bound to the main looper. The lifecycle methods forward to the fullscreen handler, the player
 * and the VR view.
 */
package com.bitmovin.player

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bitmovin.player.api.UserInterfaceAPI
import com.bitmovin.player.api.event.EventHandler
import com.bitmovin.player.api.event.data.AdStartedEvent
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent
import com.bitmovin.player.api.event.data.FullscreenEnterEvent
import com.bitmovin.player.api.event.data.FullscreenExitEvent
import com.bitmovin.player.api.event.data.PictureInPictureAvailabilityChangedEvent
import com.bitmovin.player.api.event.data.PictureInPictureEnterEvent
import com.bitmovin.player.api.event.data.PictureInPictureExitEvent
import com.bitmovin.player.api.event.data.SourceLoadEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.data.VideoSizeChangedEvent
import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.api.event.listener.OnAdStartedListener
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.api.event.listener.OnVideoSizeChangedListener
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.StyleConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.vr.VRConfiguration
import com.bitmovin.player.internal.event.DefaultEventEmitter
import com.bitmovin.player.internal.event.EventEmitter
import com.bitmovin.player.ui.CustomMessageHandler
import com.bitmovin.player.ui.FullscreenHandler
import com.bitmovin.player.ui.PictureInPictureHandler
import com.bitmovin.player.ui.PlayerUi
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.ui.ShutterViewController
import com.bitmovin.player.ui.event.data.FullscreenDisabledEvent
import com.bitmovin.player.ui.event.data.FullscreenEnabledEvent
import com.bitmovin.player.ui.event.data.ScalingModeChangedEvent
import com.bitmovin.player.util.AssetUtils
import com.bitmovin.player.util.AttributeConfigurationLoader
import com.bitmovin.player.util.DefaultScopeProvider
import com.bitmovin.player.util.threading.runOnUiThread
import com.bitmovin.player.vr.BitmovinSurfaceListener
import com.bitmovin.player.vr.BitmovinVrView
import com.bitmovin.player.vr.orientation.TouchOrientationProvider
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Handles the view of the default [BitmovinPlayer] UI.
 */
open class BitmovinPlayerView : FrameLayout,
                                UserInterfaceAPI<BitmovinPlayer>,
                                EventHandler {

    /**
     * Null whenever the UI is disabled. initPlayerUi creates it, and applyUiEnabled(false) or
     * onDestroy destroys it.
     */
    private var playerUi: PlayerUi? = null
    // uiVisible is only required for PiP
    private var uiVisible: Boolean = false
    /**
     * These lateinit fields are assigned only in initViews, which is skipped in edit mode, so
     * touching them there throws UninitializedPropertyAccessException.
     */
    private lateinit var shutterViewController: ShutterViewController
    private lateinit var uiEventEmitter: EventEmitter
    private lateinit var posterImageView: ImageView
    private lateinit var adViewGroup: ViewGroup
    private lateinit var contentFrame: AspectRatioFrameLayout
    private var vrView: BitmovinVrView? = null
    /**
     * Set by setPosterImage. When true, ad starts and playback progress do not hide the poster.
     */
    private var keepPosterPersistent = false

    private var player: BitmovinPlayer? = null

    override fun getPlayer(): BitmovinPlayer? {
        return player
    }

    /**
     * The old player is unhooked before the field is replaced: its listeners are removed and its
     * ad group and surface are cleared, so it no longer renders into this view. A null player
     * disables the UI and clears the VR surface listener. A non-null player gets the listeners and
     * the ad group, then its configuration.
     */
    override fun setPlayer(bitmovinPlayer: BitmovinPlayer?) {
        player?.let {
            removePlayerEventListeners()
            it.setAdViewGroup(null)
            // The cast gives the null argument the Surface type, so overload resolution picks the
            // Surface-taking setSurface.
            it.setSurface(null as Surface?)
        }

        shutterViewController.setPlayer(bitmovinPlayer)

        player = bitmovinPlayer

        if (player == null) {
            updateUiEnabled(false)
            updateVrPlayer()
        } else {
            addPlayerEventListeners()
            player?.setAdViewGroup(adViewGroup)
            applyPlayerConfiguration()
        }
    }

    /**
     * A null handler turns enterFullscreen and exitFullscreen into no-ops that emit no event.
     */
    private var fullscreenHandler: FullscreenHandler? = null
    private var pictureInPictureHandler: PictureInPictureHandler? = null
    /**
     * Assigned only by surfaceListener. It is non-null only while the VR view has a VR controller.
     */
    private var touchOrientationProvider: TouchOrientationProvider? = null

    /**
     * The poster load in flight. It is cancelled when a newer load starts, when the poster is
     * hidden, and in onDestroy.
     */
    private var posterLoadJob: Job? = null
    private val coroutineScope = DefaultScopeProvider().createMainScope()

    /**
     * The context-only constructor chains to a default PlayerConfiguration, which in turn builds a
     * new BitmovinPlayer.
     */
    constructor(context: Context) : this(context, PlayerConfiguration())
    constructor(
            context: Context,
            config: PlayerConfiguration
    ) : this(context, BitmovinPlayer(context, config))
    constructor(context: Context, bitmovinPlayer: BitmovinPlayer) : super(context) {
        // Layout editor previews skip inflation and player creation entirely.
        if (!isInEditMode) {
            initViews()
            setPlayer(bitmovinPlayer)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * A player is created here only when the XML attributes ask for one. Otherwise the view stays
     * without a player until setPlayer is called.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (!isInEditMode) {
            initViews()
            if (AttributeConfigurationLoader.shouldRequestLoadingFromAttributes(context, attrs, defStyle)) {
                val config = PlayerConfiguration()
                AttributeConfigurationLoader.loadFromAttributes(context, attrs, defStyle, config)
                setPlayer(BitmovinPlayer(context, config))
            }
        }
    }

    override fun addEventListener(listener: EventListener<*>) {
        uiEventEmitter.add(listener)
    }

    override fun enterFullscreen() {
        // Without a handler nothing happens. With one, the enter event is emitted after the
        // handler has been asked to go fullscreen.
        fullscreenHandler?.let {
            it.onFullscreenRequested()
            uiEventEmitter.emit(FullscreenEnterEvent())
        }
    }

    override fun enterPictureInPicture() {
        // The guard stops repeated requests. Unlike exit, the enter event is emitted before the
        // handler acts.
        if (isPictureInPictureAvailable && !isPictureInPicture) {
            uiEventEmitter.emit(PictureInPictureEnterEvent())
            pictureInPictureHandler?.enterPictureInPicture()
        }
    }

    override fun exitFullscreen() {
        fullscreenHandler?.let {
            it.onFullscreenExitRequested()
            uiEventEmitter.emit(FullscreenExitEvent())
        }
    }

    override fun exitPictureInPicture() {
        if (isPictureInPictureAvailable && isPictureInPicture) {
            pictureInPictureHandler?.exitPictureInPicture()
            uiEventEmitter.emit(PictureInPictureExitEvent())
        }
    }

    override fun getScalingMode(): ScalingMode {
        // Any resize mode other than FILL or ZOOM, for example FIT, is reported as Fit.
        return when (contentFrame.resizeMode) {
            AspectRatioFrameLayout.RESIZE_MODE_FILL -> ScalingMode.Stretch
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> ScalingMode.Zoom
            else -> ScalingMode.Fit
        }
    }

    /**
     * The event carries the previous and the new mode. It is emitted even when both are the same.
     */
    override fun setScalingMode(scalingMode: ScalingMode) {
        val currentMode = getScalingMode()
        contentFrame.resizeMode = scalingMode.toResizeMode()
        uiEventEmitter.emit(ScalingModeChangedEvent(currentMode, scalingMode))
    }

    override fun isFullscreen(): Boolean {
        return fullscreenHandler?.isFullScreen ?: false
    }

    override fun isPictureInPicture(): Boolean {
        return pictureInPictureHandler?.isPictureInPicture ?: false
    }

    override fun isPictureInPictureAvailable(): Boolean {
        return pictureInPictureHandler?.isPictureInPictureAvailable ?: false
    }

    override fun isUiVisible(): Boolean {
        return playerUi?.isUiVisible ?: false
    }

    override fun setUiVisible(visible: Boolean) {
        // The requested value is stored so that leaving picture-in-picture can restore it. While
        // in picture-in-picture the visible UI stays hidden.
        this.uiVisible = visible
        playerUi?.takeUnless { isPictureInPicture }?.isUiVisible = visible
    }

    /**
     * Hides the UI while in picture in picture mode and restores it afterwards.
     * @suppress
     */
    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        // Entering saves the current visibility and hides the UI. Leaving restores the saved
        // value.
        if (isInPictureInPictureMode) {
            uiVisible = isUiVisible
            playerUi?.isUiVisible = false
        } else {
            playerUi?.isUiVisible = uiVisible
        }
    }

    /**
     * @suppress
     */
    fun onDestroy() {
        // Teardown runs in order: handler, UI, ad views, player, poster job, VR view. The attached
        // player is destroyed too, including one passed in through setPlayer.
        fullscreenHandler?.onDestroy()
        fullscreenHandler = null

        playerUi?.destroy()
        playerUi = null

        adViewGroup.removeAllViews()
        player?.destroy()
        player = null

        posterLoadJob?.cancel()

        vrView?.onDestroy()
        vrView = null
    }

    /**
     * @suppress
     */
    fun onPause() {
        fullscreenHandler?.onPause()
        player?.onPause()
        vrView?.onPause()
    }

    /**
     * @suppress
     */
    fun onResume() {
        fullscreenHandler?.onResume()
        player?.onResume()
        vrView?.onResume()
    }

    /**
     * @suppress
     */
    fun onStart() {
        player?.onStart()
        vrView?.onStart()
    }

    /**
     * @suppress
     */
    fun onStop() {
        player?.onStop()
        vrView?.onStop()
    }

    /**
     * With no UI, nothing is intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val playerUi = this.playerUi ?: return false
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // A down touch above uiHeadEndPosition or below uiBottomStartPosition is left to the
            // children. For example, with bounds 100 and 900, a down at y=50 or y=950 is not
            // intercepted, and the orientation provider never sees it.
            if (ev.y < playerUi.uiHeadEndPosition || ev.y > playerUi.uiBottomStartPosition) {
                return false
            }
        }
        // When the VR orientation provider consumes the event, every action except ACTION_UP is
        // intercepted.
        return when {
            // ACTION_UP is never intercepted
            touchOrientationProvider?.handleTouchEvent(ev) == true -> ev.action != MotionEvent.ACTION_UP
            else -> super.onInterceptTouchEvent(ev)
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchOrientationProvider = this.touchOrientationProvider
        // When a VR orientation provider exists, it receives every touch event and decides whether
        // it is consumed.
        return when (touchOrientationProvider) {
            null -> super.onTouchEvent(event)
            else -> touchOrientationProvider.handleTouchEvent(event)
        }
    }

    override fun removeEventListener(listener: EventListener<*>) {
        uiEventEmitter.remove(listener)
    }

    override fun setCustomMessageHandler(customMessageHandler: CustomMessageHandler?) {
        // Has no effect while the UI is disabled, because playerUi is then null.
        playerUi?.customMessageHandler = customMessageHandler
    }

    /**
     * @suppress
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setFullscreenHandler(fullscreenHandler: FullscreenHandler?) {
        // Events fire only when switching between no handler and some handler. Replacing one
        // handler with another emits nothing.
        val prevHadHandler = this.fullscreenHandler != null
        this.fullscreenHandler = fullscreenHandler

        if (prevHadHandler && fullscreenHandler == null) {
            uiEventEmitter.emit(FullscreenDisabledEvent())
        } else if (!prevHadHandler && fullscreenHandler != null) {
            uiEventEmitter.emit(FullscreenEnabledEvent())
        }
    }

    /**
     * @suppress
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setPictureInPictureHandler(pipHandler: PictureInPictureHandler?) {
        val prevAvailable = this.pictureInPictureHandler?.isPictureInPictureAvailable ?: false
        this.pictureInPictureHandler = pipHandler

        val nextAvailable = pipHandler?.isPictureInPictureAvailable ?: false

        // Only a change in availability is reported. For example, going from an unavailable
        // handler to an available one emits the event with true.
        if (prevAvailable != nextAvailable) {
            uiEventEmitter.emit(PictureInPictureAvailabilityChangedEvent(nextAvailable))
        }
    }

    private fun initViews() {
        setBackgroundColor(Color.BLACK) // equivalent to #000

        LayoutInflater.from(context).inflate(R.layout.view_bitmovin_player, this)

        // At this point the player field is still null, because both constructors call setPlayer
        // after initViews. setPlayer then passes the real player to the shutter controller.
        shutterViewController = ShutterViewController(player, findViewById(R.id.bmp_shutter))
        posterImageView = findViewById(R.id.poster_image)
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        posterImageView.visibility = VISIBLE

        contentFrame = findViewById(R.id.bmp_content_frame)
        adViewGroup = findViewById(R.id.ad_container)
        adViewGroup.setBackgroundColor(Color.TRANSPARENT)

        // UI events are dispatched through a handler on the main looper.
        uiEventEmitter = DefaultEventEmitter(Handler(Looper.getMainLooper()))
    }

    private fun applyPlayerConfiguration() {
        // A null config or a null style leads applyStyleConfiguration to receive null, which
        // disables the UI.
        val playerConfig = player?.config

        // The VR view is touched here only when the configuration has a source item.
        playerConfig?.sourceItem?.let { updateVrPlayer() }
        applyStyleConfiguration(playerConfig?.styleConfiguration)
        applyScalingMode()
    }

    private fun setupVrView() {
        // The VR view is created once and inserted at index 0, so it sits below the content
        // frame's other children.
        if (vrView == null) {
            vrView = BitmovinVrView(context, player).also {
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                contentFrame.addView(it, 0)
            }
        }

        // Without a player, the surface listener is cleared, so no surface is handed on.
        if (player == null) {
            vrView?.setBitmovinSurfaceListener(null)
            return
        }

        vrView?.setBitmovinSurfaceListener(surfaceListener)
    }

    private fun initPlayerUi() {
        // The first call creates the UI with this view. Later calls only hand it the current
        // player.
        playerUi.let { playerUi ->
            when (playerUi) {
                null -> this.playerUi = PlayerUi(this)
                else -> playerUi.player = player
            }
        }
    }

    private fun removePlayerEventListeners() {
        // These are the same listener instances that were registered, so they must be removed
        // before the player field is replaced.
        player.let { player ->
            player?.removeEventListener(videoSizeListener)
            player?.removeEventListener(sourceLoadListener)
            player?.removeEventListener(timeChangedListener)
            player?.removeEventListener(adStartedListener)
            player?.removeEventListener(configurationUpdatedListener)
        }
    }

    private fun hidePosterImage() {
        // The pending load is cancelled so that a late bitmap cannot make the poster visible
        // again.
        posterLoadJob?.cancel()
        posterImageView.visibility = INVISIBLE
    }

    private fun applyScalingMode() {
        // Any null along the chain maps to Fit through toResizeMode.
        val scalingMode = player?.config?.styleConfiguration?.scalingMode
        contentFrame.resizeMode = scalingMode.toResizeMode()
    }

    private fun updateVrPlayer() {
        // The first call only creates and wires the view. Later calls rewire the surface listener
        // and hand over the current player.
        if (vrView == null) {
            setupVrView()
            return
        }

        vrView?.apply {
            setBitmovinSurfaceListener(if (player == null) null else surfaceListener)
            setPlayerApi(player)
        }
    }

    private fun onVideoSizeChanged(event: VideoSizeChangedEvent) {
        contentFrame.setAspectRatio(event.aspectRatio)
    }

    private fun onSourceLoad(event: SourceLoadEvent) {
        // The poster is shown only when the source item has a poster source, with persistence
        // taken from that item. Otherwise it is hidden.
        val sourceItem = player?.config?.sourceItem
        val posterSource = sourceItem?.posterSource

        when {
            sourceItem != null && posterSource != null -> setPosterImage(posterSource.url, sourceItem.isPosterPersistent)
            else -> hidePosterImage()
        }
    }

    private fun onTimeChanged(event: TimeChangedEvent) {
        // Posted to the UI thread because the check may change posterImageView.
        runOnUiThread(handler) { hidePosterOnTimeChanged(event) }
    }

    private fun onAdStarted(event: AdStartedEvent) {
        if (!keepPosterPersistent) {
            hidePosterImage()
        }
    }

    private fun hidePosterOnTimeChanged(event: TimeChangedEvent) {
        // For example, a time of 0 at the very start keeps the poster visible. So does playback
        // inside an ad or a persistent poster.
        if (!keepPosterPersistent && player?.isAd != true && event.time > 0) {
            hidePosterImage()
        }
    }

    private fun onConfigurationUpdated(event: ConfigurationUpdatedEvent) {
        val vrConfig: VRConfiguration?
        val sourceItem: SourceItem?

        when (val configuration = event.configuration) {
            is PlayerConfiguration -> {
                sourceItem = configuration.sourceItem
                vrConfig = null

                configuration.styleConfiguration?.let { applyStyleConfiguration(it) }
            }
            is StyleConfiguration -> {
                sourceItem = null
                vrConfig = null

                applyStyleConfiguration(configuration)
                applyScalingMode()
            }
            is SourceConfiguration -> {
                sourceItem = configuration.firstSourceItem
                vrConfig = null
            }
            is VRConfiguration -> {
                sourceItem = null
                vrConfig = configuration
            }
            else -> {
                sourceItem = null
                vrConfig = null
            }
        }

        // A VR configuration on the source item takes precedence over a standalone
        // VRConfiguration.
        val sourceVrConfig = sourceItem?.vrConfiguration ?: vrConfig

        // Any derived source item triggers a VR update, even without a VR config. For example, a
        // SourceConfiguration whose first item has no VR settings still triggers one.
        if (sourceVrConfig != null || sourceItem != null) {
            updateVrPlayer()
        }
    }

    private fun applyStyleConfiguration(styleConfiguration: StyleConfiguration?) {
        // A null style or a null flag counts as disabled, so the UI is destroyed.
        val uiEnabled = styleConfiguration?.isUiEnabled

        updateUiEnabled(uiEnabled == true)
    }

    private fun updateUiEnabled(enabled: Boolean) {
        runOnUiThread(handler) { applyUiEnabled(enabled) }
    }

    private fun applyUiEnabled(enabled: Boolean) {
        when {
            enabled -> initPlayerUi()
            else -> {
                playerUi?.destroy()
                playerUi = null
            }
        }
    }

    /**
     * Runs when the VR view supplies a surface. The player renders into it and uses the VR view's
     * controller as its renderer.
     */
    private val surfaceListener = BitmovinSurfaceListener {
        player?.run {
            setSurface(it)
            vr.setVrRenderer(vrView?.vrController)
        }

        // A provider is created and enabled only when a VR controller exists. The same instance is
        // shared by the player and this view's touch handling, and it is cleared otherwise.
        val provider = if (vrView?.vrController != null) TouchOrientationProvider().apply { enable() } else null
        player?.setTouchOrientationProvider(provider)

        touchOrientationProvider = provider
    }


    /**
     * Kept as fields so that exactly these instances can later be removed from the player.
     */
    private val videoSizeListener = OnVideoSizeChangedListener { onVideoSizeChanged(it) }
    private val sourceLoadListener = OnSourceLoadListener { onSourceLoad(it) }
    private val timeChangedListener = OnTimeChangedListener { onTimeChanged(it) }
    private val adStartedListener = OnAdStartedListener { onAdStarted(it) }
    private val configurationUpdatedListener = OnConfigurationUpdatedListener { onConfigurationUpdated(it) }

    private fun addPlayerEventListeners() {
        player?.let {
            it.addEventListener(videoSizeListener)
            it.addEventListener(sourceLoadListener)
            it.addEventListener(timeChangedListener)
            it.addEventListener(adStartedListener)
            it.addEventListener(configurationUpdatedListener)
        }
    }

    override fun setPosterImage(url: String?, keepPersistent: Boolean) {
        // The persistence flag is updated even when url is null. In that case the current poster
        // stays as it is.
        keepPosterPersistent = keepPersistent
        url?.let { loadPosterImage(it) }
    }

    private fun loadPosterImage(imageSource: String) {
        val imageView = posterImageView

        // Cancelling the previous job means only the most recent URL can end up displayed.
        posterLoadJob?.cancel()
        posterLoadJob = coroutineScope.launch {
            val bitmap = AssetUtils.loadBitmap(imageView.resources.assets, imageSource)

            // Drops the result if the job was cancelled while the bitmap was loading.
            if (!isActive) return@launch

            when (bitmap) {
                // A failed load hides the poster instead of showing a stale image.
                null -> {
                    imageView.visibility = INVISIBLE
                    return@launch
                }
            }

            imageView.setImageBitmap(bitmap)
            imageView.visibility = VISIBLE
        }
    }

    private fun ScalingMode?.toResizeMode(): Int {
        // A null mode maps to FIT, the same as ScalingMode.Fit.
        return when (this) {
            ScalingMode.Stretch -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            ScalingMode.Fit -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            ScalingMode.Zoom -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}
