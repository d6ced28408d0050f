package nl.norvovo.tv.presentation.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.CaptioningManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics2.AnalyticsEventParams
import app.chapter.Chapter
import app.flavor.DateMapper
import app.format.DurationFormatter
import app.format.TimeFormatter
import app.playback.ContentItem
import app.player3.PlaybackProgressMapper
import app.player4.PlaybackEvent
import app.player5.FullContent
import app.player5.PlayerContent
import app.player5.PlayerProgress
import app.player5.StreamContent
import app.player5.StreamType
import app.seekbar.segment.TimeRange
import app.settings.AppSettings
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import nl.norvovo.tv.presentation.ui.tooltips.TooltipModel
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView
import org.threeten.bp.ZonedDateTime
import ui.binding.PlayerControlsBinding
import uievents.ChaptersRequested
import uievents.DetailsRequested
import uievents.PlayerUiEvent
import uievents.RestartHint
import uievents.SubtitlesRequested
import uievents.ZapToChannel
import zapper.model.ZapperState

/**
 * The TV player's surface and controls: hosts the player of a [PlayerWrapper], loads the streams it
 * is given, turns the player's events into [PlaybackEvent]s for the screen, and shows title, time,
 * seek bar, zapper and tooltips over the picture. Keys it does not use go back to the screen.
 */
class PlayerUiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val controls = PlayerControlsBinding.inflate(LayoutInflater.from(context), this)

    private val timeFormatter = TimeFormatter()

    /** The position and length as the time texts show them: a video's running time, a programme's wall clock. */
    private val progressMapper = PlaybackProgressMapper(DurationFormatter(), DateMapper(), timeFormatter)

    /** The current subtitle cue, over the picture. */
    private val cueView = TextView(context)

    var playerWrapper: PlayerWrapper? = null
        private set

    val player: Player?
        get() = playerWrapper?.player

    private var playerListener: ((PlaybackEvent) -> Unit)? = null
    private var uiListener: ((PlayerUiEvent) -> Unit)? = null
    private var hideListener: (() -> Unit)? = null

    private var stream: StreamContent? = null
    private var content: PlayerContent? = null
    private var chapters: List<Chapter> = emptyList()
    private var adPlaying = false
    private var seeking = false
    private var controlsVisible = true

    /** Title of what plays, once its content has loaded. */
    val contentTitle: String?
        get() = content?.title

    val contentSubtitle: String?
        get() = content?.subtitle

    /** The dimensions every analytics event of this playback carries. */
    val customDimensions: List<AnalyticsEventParams>?
        get() = content?.localCustomDimensions?.filterIsInstance<AnalyticsEventParams>()

    init {
        isFocusable = true
        controls.seekBar.eventListener = { event ->
            when (event) {
                is TimeRange -> {
                    seeking = false
                    player?.seek(event.startMs / 1000.0)
                }
                else -> seeking = controls.seekBar.state == app.seekbar.segment.SeekState.DRAGGING
            }
        }
        controls.zapperView.setChannelClickListener { channel -> uiListener?.invoke(ZapToChannel(channel.channelId)) }
    }

    /** Creates the player and puts its picture under the controls. */
    fun initialize() {
        if (playerWrapper != null) return
        val wrapper = PlayerWrapper(
            context,
            PlayerViewConfig(UiConfig.Disabled),
            PlayerConfig(),
            true,
            { positions -> controls.seekBar.adPositions = positions },
            { false },
        )
        playerWrapper = wrapper
        addView(wrapper.playerView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(cueView, 1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val player = wrapper.player
        player.on<PlayerEvent.TimeChanged> { emitProgress() }
        player.on<PlayerEvent.Playing> { playerListener?.invoke(PlaybackEvent.Playing); showPlaying(true) }
        player.on<PlayerEvent.Paused> { playerListener?.invoke(PlaybackEvent.Paused); showPlaying(false) }
        player.on<PlayerEvent.Seeked> {
            seeking = false
            playerListener?.invoke(PlaybackEvent.Seeked(progress()))
        }
        player.on<PlayerEvent.PlaybackFinished> { playerListener?.invoke(PlaybackEvent.Finish) }
        player.on<PlayerEvent.Error> { playerListener?.invoke(PlaybackEvent.Error(it.message)) }
        player.on<SourceEvent.Error> { playerListener?.invoke(PlaybackEvent.Error(it.message)) }
        player.on<PlayerEvent.Warning> { playerListener?.invoke(PlaybackEvent.Warning(it.message)) }
        player.on<PlayerEvent.AdBreakStarted> { adPlaying = true }
        player.on<PlayerEvent.AdBreakFinished> { adPlaying = false }
        player.on<PlayerEvent.CueEnter> { showSubtitleCue(it.text ?: "") }
        player.on<PlayerEvent.CueExit> { showSubtitleCue("") }
        player.on<SourceEvent.SubtitleTrackAdded> {
            val source = player.source ?: return@on
            playerListener?.invoke(PlaybackEvent.SubtitlesAvailable(source.availableSubtitleTracks, source.selectedSubtitleTrack?.id))
        }
        // A source's own (side-loaded) tracks are there once it has loaded.
        player.on<SourceEvent.Loaded> { event ->
            val tracks = event.source.availableSubtitleTracks
            if (tracks.isNotEmpty()) playerListener?.invoke(PlaybackEvent.SubtitlesAvailable(tracks, event.source.selectedSubtitleTrack?.id))
        }
        player.on<SourceEvent.SubtitleTrackChanged> { playerListener?.invoke(PlaybackEvent.SubtitleChanged(it.newSubtitleTrack?.id)) }
    }

    /** Loads [stream] into the player at its start position; [showInfo] brings the controls up with it. */
    fun bindStream(stream: StreamContent, showInfo: Boolean) {
        this.stream = stream
        controls.liveIcon.visibility = if (stream.streamType == StreamType.LIVE) View.VISIBLE else View.GONE
        controls.seekBar.setShowMidrollMarkers(stream.showMidrollMarkers)
        playerWrapper?.load(stream, content, true, stream.startPosition, false)
        if (stream.streamType == StreamType.RESTART || stream.streamType == StreamType.REPLAY) {
            uiListener?.invoke(RestartHint(stream.streamType == StreamType.RESTART))
        }
        if (showInfo || stream.showControlsOnStart) showControls() else hideControls()
    }

    fun setPlayerContent(content: PlayerContent) {
        this.content = content
        controls.titleText.text = content.title
        controls.subtitleText.text = content.subtitle ?: ""
    }

    @Suppress("UNCHECKED_CAST")
    fun setFullContent(fullContent: FullContent) {
        setPlayerContent(fullContent.playerContent)
        chapters = fullContent.chapters.filterIsInstance<Chapter>()
        controls.seekBar.chapters = chapters
    }

    /** Seeks to the chapter's start. */
    fun seekToChapter(chapter: Chapter) {
        player?.seek(chapter.startTimeMs / 1000.0)
    }

    fun setZapper(state: ZapperState.Success) {
        controls.zapperView.setData(state)
        showZapper()
    }

    /** The channel list shows with the controls on the streams the zapper switches (live and restart), once it holds the channels, and goes with them. */
    private fun showZapper() {
        val zapping = stream?.streamType == StreamType.LIVE || stream?.streamType == StreamType.RESTART
        controls.zapperView.visibility = if (controlsVisible && zapping && controls.zapperView.hasChannels) View.VISIBLE else View.GONE
    }

    fun showChaptersTooltip(shown: Boolean, onDismiss: () -> Unit) =
        showTooltip(controls.tooltipBottom, TooltipModel.TooltipType.CHAPTERS, shown, onDismiss)

    fun showTvModeTooltip(shown: Boolean, onDismiss: () -> Unit) =
        showTooltip(controls.tooltipTop, TooltipModel.TooltipType.TV_MODE, shown, onDismiss)

    fun showLiveOnlyTooltip(shown: Boolean, onDismiss: () -> Unit) =
        showTooltip(controls.tooltipCenter, TooltipModel.TooltipType.LIVE_ONLY_PLAYER, shown, onDismiss)

    fun showLiveOnlyEkTooltip(shown: Boolean, onDismiss: () -> Unit) =
        showTooltip(controls.tooltipEnd, TooltipModel.TooltipType.LIVE_ONLY_EK_PLAYER, shown, onDismiss)

    /** [shown] is the tooltip view model's flag: whether the profile has seen the tooltip. It shows while that is false. */
    private fun showTooltip(view: TvTooltipView, type: TooltipModel.TooltipType, shown: Boolean, onDismiss: () -> Unit) {
        if (!shown) {
            // Shown before its content, which moves the focus to its button.
            view.visibility = View.VISIBLE
            view.setContent(TooltipModel(type))
            view.setTooltipClickListener {
                view.visibility = View.GONE
                onDismiss()
            }
        } else {
            view.visibility = View.GONE
        }
    }

    fun setCaptionStyle(style: CaptioningManager.CaptionStyle) {
        cueView.setTextColor(style.foregroundColor)
        cueView.setBackgroundColor(style.backgroundColor)
    }

    fun showSubtitleCue(cue: String) {
        cueView.text = cue
    }

    fun setPlayerListener(listener: (PlaybackEvent) -> Unit) {
        playerListener = listener
    }

    fun setUiListener(listener: (PlayerUiEvent) -> Unit) {
        uiListener = listener
    }

    fun setOnHideListener(listener: () -> Unit) {
        hideListener = listener
    }

    fun pausePlayback() {
        player?.pause()
    }

    fun resumePlayback() {
        player?.play()
    }

    /** Puts the controls back after an overlay. */
    fun restoreUi() {
        showControls()
    }

    fun isControlsVisible(): Boolean = controlsVisible

    fun hideControls() {
        if (!controlsVisible) return
        controlsVisible = false
        setControlsVisibility(View.GONE)
        hideListener?.invoke()
    }

    private fun showControls() {
        controlsVisible = true
        setControlsVisibility(View.VISIBLE)
        controls.seekBar.requestFocus()
    }

    private fun setControlsVisibility(visibility: Int) {
        listOf(controls.titleText, controls.subtitleText, controls.seekContainer, controls.seekBar, controls.timeText,
            controls.durationText, controls.currentTimeText, controls.pauseIcon, controls.playIcon, controls.overlayView)
            .forEach { it.visibility = visibility }
        showPlaying(player?.isPlaying == true)
        showZapper()
    }

    private fun showPlaying(playing: Boolean) {
        controls.pauseIcon.visibility = if (playing && controlsVisible) View.VISIBLE else View.GONE
        controls.playIcon.visibility = if (!playing && controlsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Keys that reach the view while it has focus (itself or its seek bar) go through [handleKeyCode] on key down; a
     * focused tooltip, channel list or panel takes its keys itself.
     */
    fun dispatchKey(event: KeyEvent): Boolean =
        event.action == KeyEvent.ACTION_DOWN && (isFocused || controls.seekBar.isFocused) && handleKeyCode(event.keyCode)

    /**
     * Play/pause keys toggle playback; OK brings hidden controls up or toggles playback; left/right
     * seek through the seek bar; back hides shown controls; the subtitles and info keys and down
     * (with chapters) ask the screen. Anything else is not handled.
     */
    fun handleKeyCode(keyCode: Int): Boolean {
        val player = player ?: return false
        return when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { if (player.isPlaying) player.pause() else player.play(); showControls(); true }
            KeyEvent.KEYCODE_MEDIA_PLAY -> { player.play(); true }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> { player.pause(); showControls(); true }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (!controlsVisible) showControls()
                else if (controls.seekBar.state != app.seekbar.segment.SeekState.DRAGGING) { if (player.isPlaying) player.pause() else player.play() }
                else controls.seekBar.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (stream?.streamType == StreamType.LIVE) return false
                showControls()
                controls.seekBar.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            }
            KeyEvent.KEYCODE_BACK -> if (controlsVisible) { controls.seekBar.cancelDrag(); hideControls(); true } else false
            KeyEvent.KEYCODE_CAPTIONS -> {
                val tracks = player.source?.availableSubtitleTracks ?: emptyList()
                uiListener?.invoke(SubtitlesRequested(tracks))
                true
            }
            KeyEvent.KEYCODE_INFO -> { uiListener?.invoke(DetailsRequested); true }
            KeyEvent.KEYCODE_DPAD_DOWN -> if (controlsVisible && chapters.isNotEmpty()) { uiListener?.invoke(ChaptersRequested); true } else false
            else -> false
        }
    }

    fun isCasting(): Boolean = player?.isCasting == true

    /** Shows the picture again when the screen starts. */
    fun startSurface() {
        playerWrapper?.playerView?.visibility = View.VISIBLE
    }

    fun resume() {
        playerWrapper?.playerView?.keepScreenOn = true
    }

    fun pauseSurface() {
        playerWrapper?.playerView?.keepScreenOn = false
    }

    /** The screen is no longer visible: playback pauses and the picture goes. */
    fun stopSurface() {
        player?.pause()
        playerWrapper?.playerView?.visibility = View.INVISIBLE
    }

    /** Ends the player; the view is not used again. */
    fun release() {
        playerWrapper?.releaseConviva(true)
        playerWrapper?.releaseCastTracker()
        player?.destroy()
        playerWrapper = null
    }

    /** The player's position and duration in milliseconds, for the screen, the heartbeat and the seek bar. */
    private fun progress(): PlayerProgress {
        val player = player
        val positionMs = ((player?.currentTime ?: 0.0) * 1000).toLong()
        // Until the player knows the media's duration, a video's own running time stands for it.
        val knownDuration = player?.duration?.takeIf { it > 0 } ?: (stream?.asset as? ContentItem.Vod)?.getDurationInSeconds()?.toDouble()
        val durationMs = ((knownDuration ?: 0.0) * 1000).toLong()
        val live = stream?.streamType == StreamType.LIVE
        // A programme's times are the wall clock's: live plays now (less its time shift), a restart or replay from its
        // stream's start; it ends with the programme.
        val programme = stream?.asset as? ContentItem.Epg
        val positionTimestampMs = when {
            programme == null -> positionMs
            live -> System.currentTimeMillis() + ((player?.timeShift ?: 0.0) * 1000).toLong()
            else -> programme.getStreamDateRange().startEpochSeconds * 1000 + positionMs
        }
        val endTimestampMs = programme?.getProgramDateRange()?.endEpochSeconds?.times(1000) ?: durationMs
        return PlayerProgress(
            positionMs, durationMs, positionMs, durationMs, 0L, positionTimestampMs, endTimestampMs, 0L, 0L,
            live && player?.timeShift == 0.0, live, player?.isCasting == true,
            player?.isPlaying == true, player?.isPaused == true, false,
        )
    }

    private fun emitProgress() {
        val progress = progress()
        controls.seekBar.maxProgress = progress.uiDurationMs
        controls.seekBar.maxSeekProgress = progress.uiDurationMs
        controls.seekBar.progress = progress.uiPositionMs
        stream?.let { stream ->
            val time = progressMapper.mapProgress(stream.streamType, progress, stream.streamPadding)
            controls.currentTimeText.text = time.position
            controls.durationText.text = time.duration
        }
        // The time of day beside them.
        controls.timeText.text = timeFormatter.formatTime(ZonedDateTime.now(AppSettings.zoneId()))
        playerListener?.invoke(PlaybackEvent.TimeChanged(progress, player?.isPlaying == true, seeking, adPlaying))
    }
}
