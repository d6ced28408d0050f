/*
 * Hosts a Bitmovin player surface inside a themed ConstraintLayout and drives the overlay
 * controls, seekbar, chapter buttons and cast overlay around it. The host calls initialize once,
 * which builds and device-tailors the views, creates the player, wires click handlers and
 * registers player listeners; setPlayerContent and load then supply metadata and the stream. Each
 * player callback is posted to the view's message queue and turned into UI updates plus a
 * PlayerEvent for the player listener. Taps go out as PlayerUiEvent through the UI listener or
 * become seeks. lastProgress, pendingProgress, resumePending, loadingContent and castAutoplay
 * carry state between these paths, and most user actions are also tracked through the analytics
 * view model.
 */
package nl.norvovo.mobile.presentation.ui.player.view

import accessibility.ProgressOverlay
import analytics.AnalyticsViewModel
import analyticsevents.AnalyticsEvent.CustomDimensionEvent
import analyticsevents.CustomDimension
import analyticsevents.Platform
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import castbutton.CastButtonSetup
import castdialog.DialogFactory
import castmanager.CastManager
import castsession.connectedDeviceName
import castsession.receiverState
import castsupport.CastUtils
import chapter.Chapter
import chapternavigation.chapterAt
import chapternavigation.nextChapter
import chapternavigation.previousChapter
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.analytics.conviva.ConvivaAnalytics
import com.bitmovin.player.BitmovinPlayerView
import com.bitmovin.player.BitmovinSubtitleView
import com.bitmovin.player.api.event.data.CastPausedEvent
import com.bitmovin.player.api.event.data.CastPlaybackFinishedEvent
import com.bitmovin.player.api.event.data.CastPlayingEvent
import com.bitmovin.player.api.event.data.CastStartedEvent
import com.bitmovin.player.api.event.data.CastStoppedEvent
import com.bitmovin.player.api.event.data.CastTimeUpdatedEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.data.PausedEvent
import com.bitmovin.player.api.event.data.PlayEvent
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent
import com.bitmovin.player.api.event.data.ReadyEvent
import com.bitmovin.player.api.event.data.SeekedEvent
import com.bitmovin.player.api.event.data.StallEndedEvent
import com.bitmovin.player.api.event.data.StallStartedEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.data.TimeShiftedEvent
import com.bitmovin.player.api.event.data.WarningEvent
import com.bitmovin.player.api.event.listener.OnCastPausedListener
import com.bitmovin.player.api.event.listener.OnCastPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnCastPlayingListener
import com.bitmovin.player.api.event.listener.OnCastStartedListener
import com.bitmovin.player.api.event.listener.OnCastStoppedListener
import com.bitmovin.player.api.event.listener.OnCastTimeUpdatedListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnPausedListener
import com.bitmovin.player.api.event.listener.OnPlayListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnReadyListener
import com.bitmovin.player.api.event.listener.OnSeekedListener
import com.bitmovin.player.api.event.listener.OnStallEndedListener
import com.bitmovin.player.api.event.listener.OnStallStartedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.api.event.listener.OnTimeShiftedListener
import com.bitmovin.player.api.event.listener.OnWarningListener
import com.bitmovin.player.config.AdaptationConfiguration
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.StyleConfiguration
import com.google.android.exoplayer2.text.CaptionStyleCompat
import databinding.PlayerUiViewBinding
import device.DeviceType
import app.extensions2.findActivity
import component.BroomInjector
import extensions.isTablet
import app.extensions2.layoutInflater
import extensions.loadImage
import extensions.themed
import extensions.toggleSubtitles
import mapper.PlayerProgressMapper
import mapper.ProgressTimeMapper
import nl.norvovo.mobile.presentation.ui.player.cast.model.CastMessageSubtitlesControls
import platform.DeviceClass
import playback.ContentType
import playback.PlaybackState
import playback.PlayerContent
import playback.PlayerProgress
import player.ExtendedPlayer
import player.PlayerControls
import player.PlayerEvent
import player.PlayerSurfaceView
import playerui.CastClicked
import playerui.CastPositionChanged
import playerui.ChapterStartCleared
import playerui.CloseClicked
import playerui.ContentSelected
import playerui.EpisodesClicked
import playerui.MinimizeClicked
import playerui.OptionsClicked
import nl.norvovo.mobile.presentation.ui.player.view.PlayerUiControlsListener
import playerui.PlayerUiEvent
import playerui.ResumeClicked
import playerui.SettingsClicked
import playerui.StopClicked
import res.R
import seek.SeekType
import seekevents.SeekbarCancelled
import seekevents.SeekbarIdle
import seekevents.SeekbarMoved
import seekevents.SeekbarReleased
import seekevents.SeekbarStarted
import seekevents.SeekbarTouched
import zapper.ZapperDisplay
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class PlayerUiView : ConstraintLayout {
	constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
	/**
	 * The theme is applied by wrapping the context before super, so every view inflated into
	 * binding resolves PlayerUiTheme attributes.
	 */
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
			: super(themed(context, R.style.PlayerUiTheme), attrs, defStyleAttr) {
		// binding and controls are vals without initializers, so they must be assigned here;
		// inflating with this as parent attaches the layout's views directly to this layout.
		binding = PlayerUiViewBinding.inflate(layoutInflater, this)
		controls = PlayerControls()

		// Property initializers run before this constructor body, so these assignments overwrite
		// the false defaults declared below; both flags start true for each new view.
		firstLoad = true
		openedChapter = true
	}

	private var playerView: PlayerSurfaceView? = null
	private var content: PlayerContent? = null
	/**
	 * Created by setBitmovinAnalyticsConfig; until then it is null and load skips re-attaching it.
	 */
	var bitmovinAnalytics: BitmovinPlayerCollector? = null
		private set

	// State
	private var playbackState: PlaybackState? = null
	private var uiListener: ((PlayerUiEvent) -> Unit)? = null
	private var playerListener: ((PlayerEvent) -> Unit)? = null

	// Processing
	private var progressOverlay: ProgressOverlay? = null
	/**
	 * Set when local or cast playback finishes; the next play tap or seek restarts playback and
	 * clears it.
	 */
	private var resumePending: Boolean = false
	/**
	 * Most recent progress stored by updatePlayerProgress; seek previews, chapter navigation and
	 * user seeks return early while it is null.
	 */
	private var lastProgress: PlayerProgress? = null
	/**
	 * Snapshot taken just before a seek is issued; notifySeeked pairs it with the post-seek
	 * progress and clears it, so each issued seek is reported at most once.
	 */
	private var pendingProgress: PlayerProgress? = null
	/**
	 * True from load until a play or cast-playing event; while true, pause events neither change
	 * the button nor reach the listener.
	 */
	private var loadingContent: Boolean = false
	/**
	 * Computed in load; true only when casting and the receiver already plays the current content,
	 * in which case the stream is not loaded again.
	 */
	private var castAutoplay: Boolean = false
	private var openedChapter: Boolean = false
	private var firstLoad: Boolean = false

	/**
	 * Resolved on first use and throws IllegalStateException if BroomInjector holds no component
	 * at that point; the other injected dependencies below follow the same rule.
	 */
	private val castManager: CastManager by lazy {
		BroomInjector.holder?.get()?.castManager()
			?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
	}
	private val binding: PlayerUiViewBinding
	private val controls: PlayerControls
	private val playerProgressMapper: PlayerProgressMapper by lazy {
		BroomInjector.holder?.get()?.playerProgressMapper()
			?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
	}
	private val progressTimeMapper: ProgressTimeMapper by lazy {
		BroomInjector.holder?.get()?.progressTimeMapper()
			?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
	}
	private val analyticsViewModel: AnalyticsViewModel by lazy {
		BroomInjector.holder?.get()?.analyticsViewModel()
			?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
	}

	/**
	 * Installed as this view's touch listener only for LIVE and RESTART content in
	 * setPlayerContent; its primary and secondary actions become ResumeClicked and StopClicked.
	 */
	private val controlsListener = object : PlayerUiControlsListener(this) {
		override fun onPrimaryAction() {
			uiListener?.invoke(ResumeClicked)
		}

		override fun onSecondaryAction() {
			uiListener?.invoke(StopClicked)
		}
	}

	val contentTitle: String
		get() {
			return content?.metadata?.title ?: ""
		}

	val contentSubtitle: String
		get() {
			return content?.metadata?.title ?: ""
		}

	/**
	 * Null until createPlayer has run, or when the player exposes no Conviva instance.
	 */
	val convivaAnalytics: ConvivaAnalytics?
		get() = playerView?.player?.convivaAnalytics

	/**
	 * Returns an empty array when no content is set; otherwise eight dimensions built from the
	 * metadata, with a missing display title sent as an empty string. Each analytics call below
	 * spreads this array into its event.
	 */
	fun getCustomDimensions(): Array<CustomDimension> {
		val metadata = content?.metadata ?: return arrayOf()

		return metadata.run {
			arrayOf<CustomDimension>(
				CustomDimension.Platform(Platform.PLAYER.value),
				CustomDimension.Id(id),
				CustomDimension.Title(displayTitle ?: ""),
				CustomDimension.Name(title),
				CustomDimension.Genre(genre),
				CustomDimension.Channel(channel.name),
				CustomDimension.Device(DeviceClass.Mobile.value),
				CustomDimension.Type(type)
			)
		}
	}

	val playerContainer: FrameLayout
		get() {
			return binding.playerViewContainer
		}

	val playerSurface: BitmovinPlayerView?
		get() {
			return playerView
		}

	/**
	 * Must run once before load or any playback call; player-dependent methods return early while
	 * playerView is null. Listeners are added only after createPlayer because
	 * addPlayerEventListeners does nothing without a player.
	 */
	fun initialize(deviceType: DeviceType) {
		setupViews(deviceType)
		createPlayer()
		setClickListeners(deviceType)
		addPlayerEventListeners()
		// Lets child views draw outside their own bounds and into this layout's padding.
		clipToPadding = false
		clipChildren = false
	}

	fun isCasting(): Boolean {
		return playerView?.player?.isCasting == true
	}

	/**
	 * The PlaybackState is stored and the play button reset even when no player exists yet; the
	 * return below only skips the player work. loadingContent stays true until playback starts, so
	 * pause events fired while loading are ignored.
	 */
	fun load(content: PlaybackState, autoplay: Boolean) {
		playbackState = content
		loadingContent = true
		showPlayButtonState()
		controls.show()

		val player = playerView?.player ?: return
		// Detaching then attaching rebinds the analytics collector to the player on every load.
		bitmovinAnalytics?.detachPlayer()
		bitmovinAnalytics?.attachPlayer(player)

		// The cast receiver is already playing this content, so it is not loaded again.
		castAutoplay = player.isCasting &&
			this.content?.let { receiverState(castManager.current)?.isPlayingContent(it) } == true

		// When the receiver already plays the content given earlier to setPlayerContent, only the
		// button and progress are synced to its state; if it is neither playing nor paused the
		// button keeps the play state set above. Without a prior setPlayerContent, castAutoplay is
		// false and the stream is loaded.
		if (player.isCasting && castAutoplay) {
			if (player.isPlaying) {
				updatePlaybackStateIcon()
			} else if (player.isPaused) {
				showPlayButtonState()
			}
			updatePlayerProgress()
		} else {
			// Passes both the new PlaybackState and the stored PlayerContent; thumbnail
			// availability is then refreshed from the new state's source.
			player.load(content, this.content, autoplay, content.config)
			updateThumbnailAvailability()
			// Autoplay analytics and the timed controls are skipped while casting.
			if (autoplay && !player.isCasting) {
				controls.showFor(playerUiVisibleTime)
				analyticsViewModel.track(
					CustomDimensionEvent.AutoPlay(
						contentTitle,
						contentSubtitle,
						*getCustomDimensions()
					)
				)
			}
		}
	}

	/**
	 * Does nothing when release is false.
	 */
	fun releasePlayer(release: Boolean) {
		if (release) {
			playerView?.player?.release()
		}
	}

	/**
	 * No-op when the content has no chapters, so it cannot bring back buttons that
	 * setPlayerContent hid. Showing attaches both buttons to controls; hiding detaches them and
	 * sets them GONE.
	 */
	fun setChaptersVisible(visible: Boolean) {
		if (content?.chapters.isNullOrEmpty()) {
			return
		}

		if (visible) {
			controls.attach(binding.chapterPreviousButton, true)
			controls.attach(binding.chapterNextButton, true)
		} else {
			controls.detach(binding.chapterPreviousButton)
			controls.detach(binding.chapterNextButton)
			binding.chapterPreviousButton.visibility = View.GONE
			binding.chapterNextButton.visibility = View.GONE
		}
	}

	fun onPlayerHidden() {
	}

	fun onPlayerShown() {
	}

	fun tickleControls() {
		controls.tickle()
	}

	/**
	 * Pauses the player.
	 */
	fun pausePlayback() {
		val player = playerView?.player ?: return
		player.pause()
	}

	/**
	 * Hides the loading indicator before playing and keeps the controls up for
	 * playerUiVisibleTime: 6,000 ms on phones, 36,000,000 ms on tablets.
	 */
	fun play() {
		val player = playerView?.player ?: return

		hideLoading()
		player.play()
		controls.showFor(playerUiVisibleTime)
	}

	fun setBitmovinAnalyticsConfig(config: BitmovinAnalyticsConfig) {
		bitmovinAnalytics = BitmovinPlayerCollector(config, context)
	}

	fun setBitrate(bitrate: Int) {
		playerView?.player?.setMaxSelectableVideoBitrate(bitrate)
	}

	fun setOnHideListener(listener: (() -> Unit)?) {
		controls.setOnHide(listener)
	}

	fun setOnShowListener(listener: (() -> Unit)?) {
		controls.setOnShow(listener)
	}

	/**
	 * Should run before load, since load compares this content with what a cast receiver plays.
	 * Chapter buttons are detached and hidden when there are no chapters; the contentType branch
	 * then sets seekbar color, back-to-start button, touch listener and seekbar visibility per
	 * type, and any other type leaves the previous setup untouched.
	 */
	fun setPlayerContent(content: PlayerContent) {
		this.content = content
		binding.seekbar.setChapters(content.chapters ?: emptyList())
		if (content.chapters.isNullOrEmpty()) {
			controls.detach(binding.chapterPreviousButton)
			controls.detach(binding.chapterNextButton)
			binding.chapterPreviousButton.visibility = View.GONE
			binding.chapterNextButton.visibility = View.GONE
		}
		binding.thumbnail.loadImage(content.metadata.images.backdrop.url)
		binding.streamInfo.bind(content.channel.name, content.metadata.title, content.metadata.description)
		when (content.contentType) {
			ContentType.VOD -> {
				binding.seekbar.setThemedProgressColor(ContextCompat.getColor(context, R.color.vod))
				binding.seekThumb.setTimeColor(R.color.vod)
				binding.backToStartButton.visibility = View.GONE

				setOnTouchListener(null)

				controls.attach(binding.seekbar)
				binding.seekbar.visibility = View.VISIBLE
			}
			// LIVE sets the seekbar INVISIBLE rather than GONE, so its layout space stays reserved
			// while it is detached from controls.
			ContentType.LIVE -> {
				binding.seekbar.setThemedProgressColor(ContextCompat.getColor(context, R.color.live))
				binding.seekThumb.setTimeColor(R.color.live)
				binding.backToStartButton.visibility = View.VISIBLE

				controls.attach(binding.backToStartButton)
				setOnTouchListener(controlsListener)
				hideEpisodes()

				controls.detach(binding.seekbar)
				binding.seekbar.visibility = View.INVISIBLE
			}
			// RESTART combines the live color and back-to-start button with a visible, attached
			// seekbar.
			ContentType.RESTART -> {
				binding.seekbar.setThemedProgressColor(ContextCompat.getColor(context, R.color.live))
				binding.seekThumb.setTimeColor(R.color.live)
				binding.backToStartButton.visibility = View.VISIBLE

				controls.attach(binding.backToStartButton)
				setOnTouchListener(controlsListener)
				hideEpisodes()

				controls.attach(binding.seekbar)
				binding.seekbar.visibility = View.VISIBLE
			}
			ContentType.REPLAY -> {
				binding.seekbar.setThemedProgressColor(ContextCompat.getColor(context, R.color.live))
				binding.seekThumb.setTimeColor(R.color.live)
				binding.backToStartButton.visibility = View.GONE

				setOnTouchListener(null)
				hideEpisodes()

				controls.attach(binding.seekbar)
				binding.seekbar.visibility = View.VISIBLE
			}
			else -> Unit
		}
	}

	fun setPlayerListener(listener: ((PlayerEvent) -> Unit)?) {
		playerListener = listener
	}

	fun setUiListener(listener: ((PlayerUiEvent) -> Unit)?) {
		uiListener = listener
	}

	/**
	 * Attaching makes the replacement view follow controls until hidePlayerVodReplacement detaches
	 * it.
	 */
	fun getPlayerVodReplacement(): PlayerVodReplacementView {
		controls.attach(binding.playerVodReplacement)
		return binding.playerVodReplacement
	}

	/**
	 * Seeks to the chapter start in milliseconds, resumes playback if paused and shows the
	 * controls if hidden; the seek counts as user-triggered for analytics.
	 */
	fun seekToChapter(chapter: Chapter) {
		seekInternal(chapter.start)
		playerView?.player?.let {
			if (it.isPaused) it.play()
		}
		if (controls.isVisible.not()) controls.show()
	}

	fun hidePlayerVodReplacement() {
		controls.detach(binding.playerVodReplacement)
		binding.playerVodReplacement.visibility = View.GONE
	}

	/**
	 * Writes only on change; a disabled button is drawn at 30 percent opacity.
	 */
	fun setNextEnabled(enabled: Boolean) {
		if (binding.chapterNextButton.isEnabled != enabled) {
			binding.chapterNextButton.isEnabled = enabled
			binding.chapterNextButton.alpha = if (enabled) 1f else 0.3f
		}
	}

	fun setZapperData(display: ZapperDisplay, listener: ((String) -> Unit)?) {
		binding.cymeFenView.setData(display)
		binding.cymeFenView.setItemClickListener(listener)
	}

	/**
	 * Toggles local subtitles first, then, while casting, sends a CastMessageSubtitlesControls
	 * JSON message on the player's cast namespace so the receiver follows.
	 */
	fun setSubtitlesEnabled(enabled: Boolean) {
		val player = playerView?.player ?: return
		toggleSubtitles(player, enabled)
		if (player.isCasting) {
			castManager.current.sendMessage(
				CastMessageSubtitlesControls(enabled).toJson(),
				"urn:x-cast:com.bitmovin.player.caf"
			)
		}
	}

	/**
	 * configureViewsForDevice ends by hiding the controls, so the view starts with them invisible.
	 */
	private fun setupViews(deviceType: DeviceType) {
		setupSeekbar()
		setupSeekButtons()
		configureViewsForDevice(deviceType)
		setupChromecast()
		setupTouchListener()
		setupAccessibility()
	}

	/**
	 * Bitmovin's own UI is disabled because this view draws the controls. The subtitle view is
	 * added after the surface, so the FrameLayout draws it above the video.
	 */
	private fun createPlayer() {
		val styleConfig = StyleConfiguration().apply {
			isUiEnabled = false
		}

		val adaptationConfig = AdaptationConfiguration().apply {
			startupBitrate = 2_000_000
		}

		val playerConfig = PlayerConfiguration().apply {
			styleConfiguration = styleConfig
			adaptationConfiguration = adaptationConfig
		}

		val surfaceView = PlayerSurfaceView(context, playerConfig).apply {
			layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
		}

		val subtitleView = createSubtitleView(surfaceView)

		binding.playerViewContainer.addView(surfaceView)
		binding.playerViewContainer.addView(subtitleView)
		playerView = surfaceView
	}

	/**
	 * The progress overlay exists only on tablets; on phones progressOverlay stays null and every
	 * safe call on it is skipped.
	 */
	private fun setupAccessibility() {
		if (isTablet(context)) {
			progressOverlay = ProgressOverlay(context).apply {
				setListener { sendAccessibilityEvent(it) }
			}
		}
	}

	/**
	 * Episodes and settings buttons get handlers only on tablets.
	 */
	private fun setClickListeners(deviceType: DeviceType) {
		contentDescription = context.getString(R.string.player_content)
		setOnClickListener(::onContainerClicked)
		binding.options.setOnClickListener(::onOptionsClicked)
		binding.chromecast.setOnClickListener(::onChromecastClicked)
		binding.close.setOnClickListener(::onCloseClicked)
		binding.playPauseButton.setOnClickListener(::onPlayPauseClicked)
		binding.minimizeMaximizeButton.setOnClickListener(::onMinimizeClicked)
		binding.chapterPreviousButton.setOnClickListener(::onChapterPreviousClicked)
		binding.chapterNextButton.setOnClickListener(::onChapterNextClicked)

		if (deviceType == DeviceType.TABLET) {
			binding.episodes.setOnClickListener(::onEpisodesClicked)
			binding.settings.setOnClickListener(::onSettingsClicked)
		}
	}

	/**
	 * Both buttons call seekBy with their offset and tickle controls so they stay visible.
	 */
	private fun setupSeekButtons() {
		binding.fastForward.configure(SeekType.FAST_FORWARD, ::seekBy, controls::tickle)
		binding.rewind.configure(SeekType.REWIND, ::seekBy, controls::tickle)
	}

	/**
	 * Seekbar positions are milliseconds on the UI scale, and each event reaches the tablet
	 * progress overlay first. Started shows the preview thumb at the last known progress and holds
	 * the controls open; Moved refreshes the preview; Released hides the thumb, releases the
	 * controls and seeks; Cancelled hides without seeking.
	 */
	private fun setupSeekbar() {
		binding.seekThumb.setShowTime(true)
		binding.seekbar.setSeekable(true)
		binding.seekbar.setEventListener { seekbarEvent ->
			progressOverlay?.handle(seekbarEvent)

			when (seekbarEvent) {
				SeekbarTouched -> controls.tickle()
				is SeekbarReleased -> {
					binding.seekThumb.visibility = View.GONE
					controls.setSeeking(false, playerUiVisibleTime)
					// Released positions go through seekInternal, so they are tracked as
					// SeekForward or SeekBack.
					seekInternal(seekbarEvent.position)
				}
				is SeekbarStarted -> {
					lastProgress?.let {
						updateSeekPreview(it.progress)
					}
					binding.seekThumb.visibility = View.VISIBLE
					controls.setSeeking(true, playerUiVisibleTime)
				}
				is SeekbarMoved -> updateSeekPreview(seekbarEvent.position)
				SeekbarCancelled -> {
					binding.seekThumb.visibility = View.GONE
					controls.setSeeking(false, playerUiVisibleTime)
				}
				SeekbarIdle -> Unit
			}
		}
	}

	private fun setupTouchListener() {
		binding.cymeFenView.setTouchListener { _, _ -> controls.tickle() }
	}

	/**
	 * The cast button is set up and attached to controls only when CastUtils reports casting
	 * available.
	 */
	private fun setupChromecast() {
		if (CastUtils.isAvailable()) {
			CastButtonSetup.setup(context, binding.chromecast)
			binding.chromecast.dialogFactory = DialogFactory(true)
			controls.attach(binding.chromecast)
		}
	}

	/**
	 * Each listener only posts work to the UI thread through a handle overload; nothing here
	 * touches views directly.
	 */
	private fun addPlayerEventListeners() {
		playerView?.player?.run {
			addEventListener(OnWarningListener { handle(it) })
			addEventListener(OnErrorListener { handle(it) })
			addEventListener(OnReadyListener { handle(it) })
			addEventListener(OnPlayListener { handle(it) })
			addEventListener(OnPausedListener { handle(it) })
			addEventListener(OnTimeChangedListener { handle(it) })
			addEventListener(OnStallStartedListener { handle(it) })
			addEventListener(OnStallEndedListener { handle(it) })
			addEventListener(OnSeekedListener { handle(it) })
			addEventListener(OnTimeShiftedListener { handle(it) })
			addEventListener(OnPlaybackFinishedListener { handle(it) })

			addEventListener(OnCastStartedListener { handle(it) })
			addEventListener(OnCastStoppedListener { handle(it) })
			addEventListener(OnCastPlayingListener { handle(it) })
			addEventListener(OnCastPausedListener { handle(it) })
			addEventListener(OnCastTimeUpdatedListener { handle(it) })
			addEventListener(OnCastPlaybackFinishedListener { handle(it) })
		}
	}

	/**
	 * Builds the list of views that controls shows and hides together. On phones the orientation
	 * is read once here: in portrait, stream info and chapter buttons are set GONE and left out of
	 * the list, and a later rotation does not change this. Other device types get only the base
	 * list.
	 */
	private fun configureViewsForDevice(deviceType: DeviceType) {
		val views = mutableListOf<View>()

		views.add(binding.backdrop)
		views.add(binding.close)
		views.add(binding.options)
		views.add(binding.playPauseButton)
		views.add(binding.timeLeft)
		views.add(binding.timeRight)
		views.add(binding.minimizeMaximizeButton)
		views.add(binding.seekbar)
		views.add(binding.rewind)
		views.add(binding.fastForward)

		when (deviceType) {
			DeviceType.TABLET -> {
				views.add(binding.tabletControls)
				views.add(binding.cymeFenView)
				views.add(binding.streamInfo)
				views.add(binding.chapterPreviousButton)
				views.add(binding.chapterNextButton)
			}
			DeviceType.PHONE -> run {
				binding.tabletControls.visibility = View.GONE
				if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
					binding.streamInfo.visibility = View.GONE
					binding.chapterPreviousButton.visibility = View.GONE
					binding.chapterNextButton.visibility = View.GONE
				} else {
					views.add(binding.streamInfo)
					views.add(binding.chapterPreviousButton)
					views.add(binding.chapterNextButton)
				}
			}
			else -> Unit
		}

		controls.setViews(views)
		controls.setCastViews(
			listOf(
				binding.playPauseButton,
				binding.rewind,
				binding.fastForward
			)
		)
		// Controls start hidden after initialize.
		controls.setVisible(false)
	}

	private fun hideEpisodes() {
		binding.episodes.visibility = View.GONE
		controls.detach(binding.episodes)
	}

	/**
	 * Both icon methods set the same drawable; the activated state selects the pause look (true)
	 * or play look (false), and the content description follows. onPlayPauseClicked reads
	 * isActivated to decide between pause and play.
	 */
	private fun updatePlaybackStateIcon() {
		binding.playPauseButton.run {
			setImageDrawable(
				ContextCompat.getDrawable(
					binding.playPauseButton.context,
					R.drawable.ic_play_pause
				)
			)
			isActivated = true
			contentDescription = binding.playPauseButton.context.getString(R.string.pause)
		}
	}

	private fun showPlayButtonState() {
		binding.playPauseButton.run {
			setImageDrawable(
				ContextCompat.getDrawable(
					binding.playPauseButton.context,
					R.drawable.ic_play_pause
				)
			)
			isActivated = false
			contentDescription = binding.playPauseButton.context.getString(R.string.play)
		}
	}

	/**
	 * Marks resumePending, swaps in the replay icon, and shows the backdrop thumbnail and
	 * controls; the next play tap restarts from the start bound.
	 */
	private fun showPlaybackFinishedState() {
		resumePending = true
		binding.playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_replay))
		binding.playPauseButton.isActivated = false
		showThumbnail()
		controls.show()
	}

	/**
	 * For live streams the result is maxTimeShift plus the position in seconds: maxTimeShift -3600
	 * and a position of 1,800,000 ms give -1800. Other streams just convert milliseconds to
	 * seconds, and 0.0 is returned without a player.
	 */
	private fun uiPositionToSeconds(uiPositionMs: Long): Double {
		return playerView?.player?.run {
			when {
				isLive -> -(-maxTimeShift - uiPositionMs.toDouble() / 1_000)
				else -> uiPositionMs.toDouble() / 1_000
			}
		} ?: 0.0
	}

	/**
	 * Returns null until a player, content type, bounds and schedule all exist. An override
	 * replaces both currentTime and timeShift in the mapping; every call here passes none.
	 */
	private fun playerProgress(overridePlayerProgress: Double? = null): PlayerProgress? {
		val player = playerView?.player ?: return null
		val contentType = content?.contentType ?: return null
		val bounds = playbackState?.bounds ?: return null
		val schedule = content?.schedule ?: return null

		return playerProgressMapper.map(
			contentType,
			bounds,
			schedule,
			overridePlayerProgress ?: player.currentTime,
			player.duration,
			overridePlayerProgress ?: player.timeShift,
			player.maxTimeShift,
			player.isCasting
		)
	}

	/**
	 * For non-live, non-linear streams the reachable end is the largest of the seekbar's current
	 * max seek point, the resume position and the current progress: max 120,000, resume 90,000 and
	 * progress 130,000 give 130,000, so it never shrinks while watching. Live or linear streams
	 * use the live position. Null when the player or playback state fields are missing.
	 */
	private fun seekableUiPosition(progress: PlayerProgress): Long? {
		val player = playerView?.player ?: return null
		val streamType = playbackState?.streamType ?: return null
		val resumePosition = playbackState?.resumePosition ?: return null

		return if (!player.isLive && !streamType.isLinear) {
			max(
				max(
					binding.seekbar.maxSeekProgress,
					resumePosition
				),
				progress.progress
			)
		} else {
			progress.livePosition
		}
	}

	/**
	 * Seeks to the specified position.
	 * @param progress The position in milliseconds.
	 * @param triggeredByUi Whether the seek is tracked as a user interaction.
	 */
	private fun seekInternal(progress: Long, triggeredByUi: Boolean = true) {
		// pendingProgress is captured before the seek so notifySeeked can report both the earlier
		// and the new position.
		val player = playerView?.player ?: return

		pendingProgress = playerProgress()

		// If playback had finished, seek to the requested position and start playing again.
		if (resumePending) {
			resumePending = false
			player.play()
		} else if (triggeredByUi) {
			// Seeking triggered by the user.
			val currentProgress = lastProgress ?: return

			// Direction is judged against lastProgress.position; with no progress yet the method
			// returns at the line above and no seek is issued.
			if (progress > currentProgress.position) {
				analyticsViewModel.track(
					CustomDimensionEvent.SeekForward(
						contentTitle,
						contentSubtitle,
						*getCustomDimensions()
					)
				)
			} else {
				analyticsViewModel.track(
					CustomDimensionEvent.SeekBack(
						contentTitle,
						contentSubtitle,
						*getCustomDimensions()
					)
				)
			}
		}

		val seconds = uiPositionToSeconds(progress)

		// Live streams take the negative offset from uiPositionToSeconds through timeShift; others
		// seek in seconds from the start.
		if (player.isLive) {
			player.timeShift(seconds)
		} else {
			player.seek(seconds)
		}
	}

	/**
	 * Seeks backward or forward by the specified offset.
	 * @param offset The number of seconds by which will be seeked.
	 * @param triggeredByUi Whether the seek is tracked as a user interaction.
	 */
	private fun seekBy(offset: Double, triggeredByUi: Boolean = true) {
		val player = playerView?.player ?: return

		// As in seekInternal, the snapshot is taken before the seek for notifySeeked.
		pendingProgress = playerProgress()

		if (triggeredByUi) {
			// Track user interaction.
			if (offset > 0) {
				analyticsViewModel.track(
					CustomDimensionEvent.FastForward(
						contentTitle,
						contentSubtitle,
						*getCustomDimensions()
					)
				)
			} else {
				analyticsViewModel.track(
					CustomDimensionEvent.Rewind(
						contentTitle,
						contentSubtitle,
						*getCustomDimensions()
					)
				)
			}
		}

		// On live, the new shift is clamped to 0: a shift of -10 with offset +30 gives 0 rather
		// than 20.
		if (player.isLive) {
			player.timeShift(min(0.0, player.timeShift + offset))
		} else {
			// Other streams are capped at the seekable end: current time 95.7 s truncates to 95,
			// plus offset 10 is 105, capped at 100 when the seekable end is 100,000 ms.
			val progress = playerProgress() ?: return
			val seekableUiPosition = seekableUiPosition(progress) ?: return
			player.seek(
				min(
					player.currentTime.toLong() + offset,
					seekableUiPosition.toDouble() / 1_000
				)
			)
		}
	}

	/**
	 * Every handle overload posts its work to this view's message queue, so listener callbacks and
	 * view updates run on the UI thread after the player callback returns. TimeChanged and
	 * CastTimeUpdated both feed updatePlayerProgress; Seeked and TimeShifted both feed
	 * notifySeeked.
	 */
	private fun handle(event: WarningEvent) =
		post {
			notifyWarning(event)
		}

	private fun handle(event: ErrorEvent) =
		post {
			notifyError(event)
		}

	private fun handle(event: ReadyEvent) =
		post {
			notifyReady()
		}

	private fun handle(event: PlayEvent) =
		post {
			notifyPlaybackStarted()
		}

	private fun handle(event: PausedEvent) =
		post {
			notifyPlaybackPaused()
		}

	private fun handle(event: TimeChangedEvent) =
		post {
			updatePlayerProgress()
		}

	private fun handle(event: StallStartedEvent) =
		post {
			notifyStallStarted()
		}

	private fun handle(event: StallEndedEvent) =
		post {
			notifyStallEnded()
		}

	private fun handle(event: SeekedEvent) =
		post {
			notifySeeked()
		}

	private fun handle(event: TimeShiftedEvent) =
		post {
			notifySeeked()
		}

	private fun handle(event: PlaybackFinishedEvent) =
		post {
			notifyPlaybackFinished()
		}

	private fun handle(event: CastStartedEvent) =
		post {
			onCastStarted(event)
		}

	private fun handle(event: CastStoppedEvent) =
		post {
			onCastStopped(event)
		}

	private fun handle(event: CastPlayingEvent) =
		post {
			onCastPlaying()
		}

	private fun handle(event: CastPausedEvent) =
		post {
			onCastPaused()
		}

	private fun handle(event: CastTimeUpdatedEvent) =
		post {
			updatePlayerProgress()
		}

	private fun handle(event: CastPlaybackFinishedEvent) =
		post {
			onCastPlaybackFinished()
		}

	private fun notifyWarning(event: WarningEvent) {
		playerListener?.invoke(
			PlayerEvent.Warning(
				"${event.code} ${event.message}"
			)
		)
	}

	/**
	 * The attached progress is null if content, bounds or schedule are not set yet.
	 */
	private fun notifyStallStarted() {
		showLoading()

		playerListener?.invoke(
			PlayerEvent.StallStarted(
				playerProgress()
			)
		)
	}

	/**
	 * Also resets the tablet progress overlay.
	 */
	private fun notifyStallEnded() {
		hideLoading()
		progressOverlay?.reset()

		playerListener?.invoke(
			PlayerEvent.StallEnded(
				playerProgress()
			)
		)
	}

	/**
	 * Only seekInternal and seekBy set pendingProgress, so seeks started elsewhere emit no Seeked
	 * event. The pending value is cleared before the current progress is read, so a null current
	 * progress still consumes it.
	 */
	private fun notifySeeked() {
		val previousProgress = pendingProgress ?: return
		pendingProgress = null
		val currentProgress = playerProgress() ?: return

		playerListener?.invoke(
			PlayerEvent.Seeked(
				previousProgress,
				currentProgress
			)
		)

		updatePlayerProgress()
	}

	/**
	 * Reports qualities and casting state, then hides the backdrop thumbnail once the player is
	 * ready.
	 */
	private fun notifyReady() {
		val player = playerView?.player ?: return

		playerListener?.invoke(
			PlayerEvent.Ready(
				player.availableVideoQualities.toList(),
				player.isCasting,
				playerProgress()
			)
		)

		hideThumbnail()
	}

	private fun notifyError(event: ErrorEvent) {
		playerListener?.invoke(
			PlayerEvent.Error(
				"${event.code} ${event.message}"
			)
		)
	}

	/**
	 * Local finish clears keep-screen-on; the cast variant below leaves the window flags alone.
	 */
	private fun notifyPlaybackFinished() {
		findActivity(context)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		showPlaybackFinishedState()

		playerListener?.invoke(PlayerEvent.PlaybackFinished)
	}

	/**
	 * Clears loadingContent, so pause events from now on are reported.
	 */
	private fun notifyPlaybackStarted() {
		updatePlaybackStateIcon()
		hideThumbnail()
		loadingContent = false

		findActivity(context)?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		playerListener?.invoke(PlayerEvent.PlaybackStarted(playerProgress()))
	}

	/**
	 * Pauses arriving while content is loading are dropped entirely.
	 */
	private fun notifyPlaybackPaused() {
		if (loadingContent) return
		showPlayButtonState()

		findActivity(context)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		playerListener?.invoke(PlayerEvent.PlaybackPaused(playerProgress()))
	}

	private fun onCastPlaybackFinished() {
		showPlaybackFinishedState()

		playerListener?.invoke(PlayerEvent.PlaybackFinished)
	}

	/**
	 * Shows the cast overlay without a device name, so updateCastOverlay falls back to the
	 * session's name.
	 */
	private fun onCastPlaying() {
		updatePlaybackStateIcon()
		loadingContent = false
		updateCastOverlay(connected = true)

		playerListener?.invoke(PlayerEvent.PlaybackStarted(playerProgress()))
	}

	private fun onCastPaused() {
		if (loadingContent) return
		showPlayButtonState()

		playerListener?.invoke(PlayerEvent.PlaybackPaused(playerProgress()))
	}

	/**
	 * lastProgress is assigned last because updateBackToStartButton compares the new isAtLive
	 * against the previous progress.
	 */
	private fun updatePlayerProgress() {
		val progress = playerProgress() ?: return
		playerListener?.invoke(
			PlayerEvent.ProgressUpdated(
				progress
			)
		)

		updateProgressUi(progress)
		updateBackToStartButton(progress.isAtLive)
		lastProgress = progress
	}

	/**
	 * Both the seekbar's max seek point and its live marker use seekableUiPosition. Time labels
	 * and overlay need content type and bounds and are skipped without them.
	 */
	private fun updateProgressUi(progress: PlayerProgress) {
		val maxSeekProgress = seekableUiPosition(progress) ?: return
		binding.run {
			seekbar.setMaxProgress(progress.duration)
			seekbar.setMaxSeekProgress(maxSeekProgress)
			seekbar.setProgress(progress.progress)
			seekbar.setLiveProgress(maxSeekProgress)
		}

		val contentType = content?.contentType ?: return
		val bounds = playbackState?.bounds ?: return
		val positionTime = progressTimeMapper.map(contentType, progress, bounds)

		progressOverlay?.update(positionTime.elapsed)

		binding.timeLeft.text = positionTime.elapsed
		binding.timeRight.text = positionTime.remaining
	}

	/**
	 * offset is the preview's distance from the last real progress, handed to the time mapper; the
	 * chapter title comes from the chapter containing the previewed position.
	 */
	private fun updateSeekPreview(position: Long) {
		val contentType = content?.contentType ?: return
		val bounds = playbackState?.bounds ?: return
		val progress = lastProgress ?: return

		val offset = position - progress.progress
		val positionTime = progressTimeMapper.map(contentType, progress, bounds, offset)
		val chapterTitle = content?.chapters?.let { chapterAt(it, position) }?.title

		binding.seekThumb.update(position, progress.duration, positionTime.elapsed, chapterTitle)
		if (binding.seekThumb.isThumbnailEnabled()) {
			// Thumbnails are looked up by whole seconds: 125,900 ms becomes 125.0. When none is
			// available the whole preview thumb is hidden.
			val thumbnail = playerView?.player?.getThumbnail(
				TimeUnit.MILLISECONDS.toSeconds(position).toDouble()
			)
			if (thumbnail != null) {
				binding.seekThumb.setThumbnail(thumbnail)
			} else {
				binding.seekThumb.visibility = View.GONE
			}
		}
	}

	/**
	 * Acts only when isAtLive differs from the previous progress; on the first update lastProgress
	 * is null, so it always acts. At live the button offers back-to-start, otherwise back-to-live,
	 * and each click handler keeps the isAtLive value from when it was set.
	 */
	private fun updateBackToStartButton(isAtLive: Boolean) {
		val player = playerView?.player ?: return
		if (lastProgress?.isAtLive != isAtLive) {
			if (isAtLive) {
				binding.backToStartButton.contentDescription = context.getString(R.string.back_to_start)
				binding.backToStartButton.setImageDrawable(
					ContextCompat.getDrawable(
						context,
						R.drawable.ic_back_to_start
					)
				)
				binding.backToStartButton.setOnClickListener { onBackToStartClicked(player, isAtLive) }
			} else {
				binding.backToStartButton.contentDescription = context.getString(R.string.back_to_live)
				binding.backToStartButton.setImageDrawable(
					ContextCompat.getDrawable(
						context,
						R.drawable.ic_back_to_live
					)
				)
				binding.backToStartButton.setOnClickListener { onGoLiveClicked(player, isAtLive) }
			}
		}
	}

	/**
	 * Enabled whenever the current source has a thumbnails URL.
	 */
	private fun updateThumbnailAvailability() {
		binding.seekThumb.setThumbnailEnabled(playbackState?.source?.thumbnailsUrl != null)
	}

	private fun hideLoading() {
		binding.loadingIndicator.hide()
	}

	private fun showLoading() {
		binding.loadingIndicator.show()
	}

	private fun hideThumbnail() {
		binding.thumbnail.visibility = View.GONE
	}

	private fun showThumbnail() {
		binding.thumbnail.visibility = View.VISIBLE
	}

	/**
	 * The device name from the event takes priority; updateCastOverlay falls back to the session's
	 * name.
	 */
	private fun onCastStarted(event: CastStartedEvent) {
		analyticsViewModel.track(
			CustomDimensionEvent.Cast(
				*getCustomDimensions()
			)
		)
		val deviceName: String? = event.deviceName

		updateCastOverlay(connected = true, deviceName)

		playerListener?.invoke(
			PlayerEvent.CastStarted(lastProgress?.isAtLive == true)
		)
	}

	/**
	 * CastStopped carries whether playback was at live, whether load skipped reloading for the
	 * receiver, and whether playback had finished.
	 */
	private fun onCastStopped(event: CastStoppedEvent) {
		analyticsViewModel.track(CustomDimensionEvent.CastStop(*getCustomDimensions()))

		updateCastOverlay(connected = false)

		playerListener?.invoke(
			PlayerEvent.CastStopped(
				lastProgress?.isAtLive == true,
				castAutoplay,
				resumePending
			)
		)
	}

	/**
	 * The first container tap after construction also emits ContentSelected when a content type is
	 * known; firstLoad is cleared even when it is not.
	 */
	private fun onContainerClicked(container: View) {
		controls.toggle(playerUiVisibleTime)

		if (firstLoad) {
			content?.contentType?.let {
				uiListener?.invoke(
					ContentSelected(it)
				)
			}
			firstLoad = false
		}
	}

	/**
	 * While connected, controls are disabled and forced visible; if neither the argument nor the
	 * session supplies a device name, the label keeps its previous text.
	 */
	private fun updateCastOverlay(connected: Boolean, deviceName: String? = null) {
		binding.castOverlayConnected.visibility =
			if (connected) View.VISIBLE else View.GONE
		binding.castOverlayDevice.visibility =
			if (connected.not()) View.GONE else View.VISIBLE

		controls.setEnabled(connected.not())

		if (connected) {
			controls.show()
			(deviceName ?: connectedDeviceName(castManager.current))?.let {
				binding.castOverlayDevice.text = it
			}
		} else {
			binding.castOverlayDevice.text = context.getString(R.string.cast_disconnected)
		}
	}

	private fun onChromecastClicked(chromeCastView: View) {
		uiListener?.invoke(CastClicked)
	}

	private fun onCloseClicked(close: View) {
		uiListener?.invoke(CloseClicked)
	}

	private fun onEpisodesClicked(episodes: View) {
		uiListener?.invoke(
			EpisodesClicked(episodes)
		)
	}

	private fun onOptionsClicked(options: View) {
		uiListener?.invoke(
			OptionsClicked(options)
		)
	}

	private fun onSettingsClicked(settings: View) {
		uiListener?.invoke(SettingsClicked)
	}

	/**
	 * Nothing happens until a progress update and chapters exist, or when nextChapter finds no
	 * chapter ahead; the returned index goes to analytics.
	 */
	private fun onChapterNextClicked(button: View) {
		val progress = lastProgress ?: return
		val currentChapters = content?.chapters ?: return

		val (index, chapter) = nextChapter(currentChapters, progress.progress, 1) ?: return
		seekToChapter(chapter)

		analyticsViewModel.track(
			CustomDimensionEvent.ChapterNext(
				index,
				*getCustomDimensions()
			)
		)

		controls.tickle()
	}

	private fun onChapterPreviousClicked(button: View) {
		val progress = lastProgress ?: return
		val currentChapters = content?.chapters ?: return

		// Look up the chapter before a point three seconds back, falling back to the first chapter.
		val (index, chapter) = previousChapter(currentChapters, progress.progress - 3_000L)
			?: currentChapters.firstOrNull()?.let { 0 to it }
			?: return
		seekToChapter(chapter)

		analyticsViewModel.track(
			CustomDimensionEvent.ChapterPrevious(
				index,
				*getCustomDimensions()
			)
		)

		controls.tickle()
	}

	/**
	 * ChapterStartCleared is emitted only on the first minimize tap, since openedChapter starts
	 * true and is never set back. Chapter buttons are re-attached whenever chapters exist,
	 * overriding an earlier setChaptersVisible(false).
	 */
	private fun onMinimizeClicked(minimizeButton: View) {
		uiListener?.invoke(MinimizeClicked)

		if (openedChapter) {
			uiListener?.invoke(ChapterStartCleared)
			openedChapter = false
		}
		if (content?.chapters.isNullOrEmpty().not()) {
			controls.attach(binding.chapterPreviousButton, true)
			controls.attach(binding.chapterNextButton, true)
		}
		controls.tickle()
	}

	/**
	 * Seeks to the start bound with triggeredByUi false, so only BackToStart is tracked, not a
	 * seek direction. While casting, the isAtLive captured when the listener was set is forwarded.
	 */
	private fun onBackToStartClicked(player: ExtendedPlayer, isAtLive: Boolean) {
		analyticsViewModel.track(
			CustomDimensionEvent.BackToStart(
				contentTitle,
				contentSubtitle,
				*getCustomDimensions()
			)
		)

		playbackState?.bounds?.let { bounds ->
			seekInternal(bounds.start, false)
		}

		if (player.isCasting) {
			uiListener?.invoke(CastPositionChanged(isAtLive))
		}
	}

	/**
	 * Jumps to the live position of a fresh progress snapshot, again without seek-direction
	 * analytics.
	 */
	private fun onGoLiveClicked(player: ExtendedPlayer, isAtLive: Boolean) {
		analyticsViewModel.track(
			CustomDimensionEvent.BackToLive(
				contentTitle,
				contentSubtitle,
				*getCustomDimensions()
			)
		)

		playerProgress()?.let { progress ->
			seekInternal(progress.livePosition, false)
		}

		if (player.isCasting) {
			uiListener?.invoke(CastPositionChanged(isAtLive))
		}
	}

	/**
	 * The button's activated state, not the player, decides the action: activated means pause. The
	 * icon flips at once only when the player already disagrees with it; otherwise it waits for
	 * the paused or play event.
	 */
	private fun onPlayPauseClicked(playPauseButton: View) {
		val player = playerView?.player ?: return

		when {
			playPauseButton.isActivated -> {
				if (player.isPlaying.not()) {
					playPauseButton.isActivated = false
				}

				analyticsViewModel.track(
					CustomDimensionEvent.Pause(
						contentTitle,
						contentSubtitle,
						*getCustomDimensions()
					)
				)

				player.pause()
			}
			else -> {
				if (player.isPlaying) {
					playPauseButton.isActivated = true
				}

				analyticsViewModel.track(
					when {
						// Resume is tracked instead of Play after playback finished.
						resumePending -> {
							CustomDimensionEvent.Resume(
								contentTitle,
								contentSubtitle,
								*getCustomDimensions()
							)
						}
						else -> {
							CustomDimensionEvent.Play(
								contentTitle,
								contentSubtitle,
								*getCustomDimensions()
							)
						}
					}
				)

				// After playback finished, start again from the beginning of the stream.
				if (resumePending) {
					val currentPosition = playbackState?.bounds?.start ?: 0L

					// seekInternal sees resumePending, clears it and calls play itself, so no seek
					// analytics are tracked for this jump.
					seekInternal(currentPosition)
				}

				player.play()
				controls.showFor(playerUiVisibleTime)
			}
		}

		// Cleared on every tap, including a pause.
		resumePending = false
		controls.tickle()
	}

	/**
	 * Embedded caption styles are ignored in favour of white text on a transparent background and
	 * window, with a black outline and the default typeface; text size follows the user's system
	 * caption setting.
	 */
	private fun createSubtitleView(playerView: BitmovinPlayerView): BitmovinSubtitleView {
		return BitmovinSubtitleView(context).apply {
			setApplyEmbeddedStyles(false)
			setStyle(
				CaptionStyleCompat(
					Color.WHITE,
					Color.TRANSPARENT,
					Color.TRANSPARENT,
					CaptionStyleCompat.EDGE_TYPE_OUTLINE,
					Color.BLACK,
					null
				)
			)
			setUserDefaultTextSize()
			setPlayer(playerView.player)
		}
	}

	// Keeps the controls visible far longer when isTablet(context) holds.
	private val playerUiVisibleTime: Long
		get() = if (isTablet(context)) 36_000_000L else 6_000L

	companion object
}
