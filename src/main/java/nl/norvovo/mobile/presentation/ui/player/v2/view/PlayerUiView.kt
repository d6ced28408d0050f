package nl.norvovo.mobile.presentation.ui.player.v2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton
import app.player5.PlayerProgress
import app.player5.StreamType
import castdialog.CastDialogFactory
import castsetup.CastSetup
import chromecast.CastAvailability
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import events.BackClicked
import events.CastClicked
import events.DetailsClicked
import events.InfoClicked
import events.LiveRestartToggled
import events.LiveUnavailable
import events.OptionsClicked
import events.PlayerUiEvent
import events.QualityMenuClosed
import events.QualityMenuOpened
import events.SettingsClicked
import events.SkipBackwardClicked
import events.SkipForwardClicked
import events.TooltipsHidden
import logging.Logger
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.player.components.view.SeekView
import nl.norvovo.mobile.presentation.ui.player.v2.seekToNextChapter
import nl.norvovo.mobile.presentation.ui.player.v2.showQualityMenu
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import playback.PlayerTickler
import seek.SeekType

/**
 * The mobile player's surface and controls (v2): hosts the player of a [PlayerWrapper] in
 * [playerContainer], and over it close, info, details and options buttons, play/pause, skip back/forward,
 * the seek bar and the times, the next chapter, the quality menu, settings and, on a live stream, restart or back
 * to live. Taps reach the screen as [PlayerUiEvent]s; the controls hide after a
 * while and come back on a tap ([PlayerTickler]).
 */
class PlayerUiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private companion object {
        const val CONTROLS_VISIBLE_MS = 6_000L
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_ui_v2, this, true)
    }

    val playerContainer: FrameLayout = requireViewById(R.id.player_view_container)
    private val controls: View = requireViewById(R.id.player_controls)
    private val playPause: ImageView = requireViewById(R.id.player_play_pause)
    private val rewind: SeekView = requireViewById(R.id.player_rewind)
    private val fastForward: SeekView = requireViewById(R.id.player_fast_forward)
    private val chapterNext: ImageView = requireViewById(R.id.player_chapter_next)
    private val seekBar: AdMarkerSeekBar = requireViewById(R.id.player_seekbar)
    private val timeLeft: TextView = requireViewById(R.id.player_time_left)
    private val timeRight: TextView = requireViewById(R.id.player_time_right)
    private val infoMessage: TextView = requireViewById(R.id.player_info_message)
    private val liveRestart: TextView = requireViewById(R.id.player_live_restart)
    private val cast: MediaRouteButton = requireViewById(R.id.player_cast)
    private val castStatus: TextView = requireViewById(R.id.player_cast_status)

    private val tickler = PlayerTickler(controls, CONTROLS_VISIBLE_MS)

    var playerWrapper: PlayerWrapper? = null
        private set

    val player: Player?
        get() = playerWrapper?.player

    /** Ad cue points of the loaded stream in milliseconds, as the player reports them. */
    var adPositions: List<Long> = emptyList()
        private set

    private var uiListener: ((PlayerUiEvent) -> Unit)? = null
    private var playerListener: (() -> Unit)? = null
    private var tickleListener: ((Unit) -> Unit)? = null
    private var userSeeking = false

    /** Where the player was and when, for the check that it still moves on. */
    private var lastPositionMs = 0L

    init {
        requireViewById<View>(R.id.player_close).setOnClickListener { uiListener?.invoke(BackClicked) }
        requireViewById<View>(R.id.player_options).setOnClickListener { uiListener?.invoke(OptionsClicked(it)) }
        requireViewById<View>(R.id.player_info).setOnClickListener { uiListener?.invoke(InfoClicked(it)) }
        requireViewById<View>(R.id.player_details).setOnClickListener { uiListener?.invoke(DetailsClicked) }
        requireViewById<View>(R.id.player_settings).setOnClickListener { uiListener?.invoke(SettingsClicked) }
        requireViewById<View>(R.id.player_quality).setOnClickListener { anchor ->
            showQualityMenu(anchor, { uiListener?.invoke(QualityMenuOpened) }) { uiListener?.invoke(QualityMenuClosed) }
            tickler.tickle()
        }
        playPause.setOnClickListener { togglePlayback() }
        chapterNext.setOnClickListener {
            seekToNextChapter()
            tickler.tickle()
        }
        // The cast control shows while a cast device can be used: it offers the devices and tells the screen.
        if (CastAvailability.isAvailable()) {
            CastSetup.setup(context, cast)
            cast.dialogFactory = CastDialogFactory(true)
            cast.isVisible = true
        }
        cast.setOnClickListener { uiListener?.invoke(CastClicked) }
        rewind.configure(SeekType.REWIND, SeekByHandler(this), TickleHandler(tickler))
        fastForward.configure(SeekType.FAST_FORWARD, SeekByRefHandler(this), TickleRefHandler(tickler))
        setOnClickListener {
            tickler.toggle()
            tickleListener?.invoke(Unit)
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) tickler.tickle()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                userSeeking = true
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                userSeeking = false
                player?.seek(bar.progress / 1000.0)
            }
        })
    }

    /** Makes the player and puts its picture under the controls; a second call does nothing. */
    fun initialize() {
        if (playerWrapper != null) return
        val wrapper = PlayerWrapper(
            context,
            PlayerViewConfig(UiConfig.Disabled),
            PlayerConfig(),
            true,
            AdPositionsHandler(this),
            PlayerStuckHandler(this).let { stuck -> { stuck(); false } },
        )
        playerWrapper = wrapper
        playerContainer.addView(wrapper.playerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val player = wrapper.player
        val errorHandler = PlayerErrorHandler(this)
        val warningHandler = PlayerWarningHandler(this)
        player.on<PlayerEvent.Error> { errorHandler(it) }
        player.on<SourceEvent.Error> { errorHandler(it) }
        player.on<PlayerEvent.Warning> { warningHandler(it) }
        player.on<SourceEvent.Warning> { warningHandler(it) }
        player.on<PlayerEvent.TimeChanged> { updateProgress() }
        player.on<PlayerEvent.Playing> { showPlaying(true) }
        player.on<PlayerEvent.Paused> { showPlaying(false) }
        // While the player casts, the view names the device it casts to.
        player.on<PlayerEvent.CastStarted> {
            castStatus.text = context.getString(R.string.player_casting, it.deviceName.orEmpty())
            castStatus.isVisible = true
            // No tooltip stays over it.
            uiListener?.invoke(TooltipsHidden)
        }
        player.on<PlayerEvent.CastStopped> { castStatus.isVisible = false }
        // At the end the player stays: the screen plays next from there (or nothing happens).
        player.on<PlayerEvent.PlaybackFinished> { showPlaying(false) }
        tickler.tickle()
    }

    val contentTitle: String?
        get() = player?.source?.config?.title

    val contentSubtitle: String?
        get() = player?.source?.config?.description

    /** The player's position and duration in milliseconds; null before a player exists. */
    val playerProgress: PlayerProgress?
        get() {
            val player = player ?: return null
            val positionMs = (player.currentTime * 1000).toLong()
            val durationMs = (player.duration * 1000).toLong()
            return PlayerProgress(
                positionMs, durationMs, positionMs, durationMs, 0L, positionMs, durationMs, 0L, 0L,
                player.isLive && player.timeShift == 0.0, player.isLive, player.isCasting,
                player.isPlaying, player.isPaused, false,
            )
        }

    /** The screen's way back from the player; the end of the stream does not take it (see PlaybackFinished above). */
    fun setPlayerListener(listener: () -> Unit) {
        playerListener = listener
    }

    fun setUiListener(listener: (PlayerUiEvent) -> Unit) {
        uiListener = listener
    }

    /** Hears of each tap on the player. */
    fun setTickleListener(listener: (Unit) -> Unit) {
        tickleListener = listener
    }

    fun setOnShowListener(listener: () -> Unit) {
        tickler.onShow = listener
    }

    fun setOnHideListener(listener: () -> Unit) {
        tickler.onHide = listener
    }

    /** Caps the bitrate the player may pick (bits per second). */
    fun setBitrate(bitrate: Int) {
        player?.setMaxSelectableVideoBitrate(bitrate)
    }

    /** The next-chapter button shows only while there is a next chapter. */
    fun setHasNextChapter(hasNext: Boolean) {
        chapterNext.isVisible = hasNext
    }

    /**
     * A live stream offers to restart its programme from the start, a restarted one the way back to live; the others
     * neither. A programme that may not restart ([restartAllowed] false) says so instead.
     */
    fun showLiveRestart(streamType: StreamType, restartAllowed: Boolean) {
        val restarted = streamType == StreamType.RESTART
        liveRestart.isVisible = restarted || streamType == StreamType.LIVE
        liveRestart.setText(if (restarted) R.string.back_to_live else R.string.back_to_start)
        liveRestart.setOnClickListener {
            uiListener?.invoke(LiveRestartToggled(!restarted, restartAllowed || restarted))
            if (!restartAllowed && !restarted) uiListener?.invoke(LiveUnavailable)
            tickler.tickle()
        }
    }

    /** Shows [message] over the player until the controls hide. */
    fun showInfoMessage(message: String) {
        infoMessage.text = message
        infoMessage.isVisible = true
        tickler.tickle()
    }

    /** Moves playback by [delta] seconds: along the time-shift window for live, else in the stream. */
    fun seekBy(delta: Double) {
        val player = player ?: return
        if (player.isLive) {
            player.timeShift((player.timeShift + delta).coerceIn(player.maxTimeShift, 0.0))
        } else {
            // The duration is unknown (not positive) until the source has reported it.
            val target = (player.currentTime + delta).coerceAtLeast(0.0)
            player.seek(if (player.duration > 0) target.coerceAtMost(player.duration) else target)
        }
        uiListener?.invoke(if (delta < 0) SkipBackwardClicked else SkipForwardClicked)
        tickler.tickle()
    }

    fun onAdPositions(positions: List<*>) {
        adPositions = positions.filterIsInstance<Long>()
        seekBar.adPositions = adPositions
    }

    fun onPlayerError(event: ErrorEvent) {
        Logger.debug("player error ${event.code} ${event.message}")
        showPlaying(false)
        tickler.tickle()
    }

    fun onPlayerWarning(event: WarningEvent) {
        Logger.debug("player warning ${event.code} ${event.message}")
    }

    /** The player says it may be stuck: look again whether it moved on from where it is now. */
    fun onPlayerIsStuck() {
        lastPositionMs = playerProgress?.uiPositionMs ?: return
        post(StuckCheckRunnable(this, lastPositionMs))
    }

    /** True when playback has gone past [timestamp] (ms); a player that is not playing counts as moving. */
    fun playbackAdvanced(timestamp: Long): Boolean {
        val progress = playerProgress ?: return true
        if (player?.isPlaying != true || progress.uiPositionMs > timestamp) return true
        Logger.debug("player stuck at $timestamp ms")
        return false
    }

    fun isCasting(): Boolean = player?.isCasting == true

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun pausePlayback() {
        player?.pause()
    }

    fun onStart() {
        initialize()
    }

    fun onResume() {
        playerWrapper?.playerView?.keepScreenOn = true
    }

    fun onPause() {
        playerWrapper?.playerView?.keepScreenOn = false
    }

    /** The screen is out of sight: playback pauses unless it goes to a cast device. */
    fun onStop() {
        if (!isCasting()) player?.pause()
    }

    /** Ends the player; [initialize] makes a new one. */
    fun release() {
        val wrapper = playerWrapper ?: return
        wrapper.releaseConviva(true)
        wrapper.releaseCastTracker()
        wrapper.player.destroy()
        playerContainer.removeView(wrapper.playerView)
        playerWrapper = null
    }

    private fun togglePlayback() {
        val player = player ?: return
        if (player.isPlaying) player.pause() else player.play()
        tickler.tickle()
    }

    private fun showPlaying(playing: Boolean) {
        playPause.isActivated = playing
    }

    private fun updateProgress() {
        val progress = playerProgress ?: return
        if (!userSeeking) {
            seekBar.max = progress.uiDurationMs.toInt()
            seekBar.progress = progress.uiPositionMs.toInt()
        }
        timeLeft.text = formatTime(progress.uiPositionMs)
        timeRight.text = formatTime(progress.uiDurationMs - progress.uiPositionMs)
    }

    private fun formatTime(ms: Long): String {
        val seconds = ms.coerceAtLeast(0L) / 1000
        return "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
