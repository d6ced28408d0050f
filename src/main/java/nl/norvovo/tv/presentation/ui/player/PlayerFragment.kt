/*
 * Runs TV video playback: it turns a PlayConfig into a loaded stream and content item, then sends
 * player, overlay, zapper, chapter, subtitle and play-next events to their view models and applies
 * their LiveData to the child views of the layout. Every start of an item goes through play(),
 * which clears the per-item fields and asks the stream and content loaders to load. Their results
 * come back through onStreamLoadResult and onLoadResult, which pass the stream and content on to
 * the other view models. Keys go through a fixed chain: login or PIN overlay, overlay navigation,
 * zapper, chapters, subtitles, then the player UI. Lifecycle callbacks start, pause and stop the
 * player surface, restart playback in onStart and save progress in onStop.
 */
package nl.norvovo.tv.presentation.ui.player

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import java.util.concurrent.TimeUnit
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentPlayerBinding
import nl.norvovo.tv.presentation.ui.home.HomeViewModel
import nl.norvovo.tv.presentation.ui.player.view.PlayerUiView
import app.analytics2.AnalyticsContext
import app.analytics2.AnalyticsEvent
import analytics.CustomDimension
import android.view.accessibility.CaptioningManager.CaptionStyle
import app.playback.ContentItem
import app.chapter.Chapter
import content.ContentViewModel
import errors.ErrorInfo
import app.error.AnalyticsError
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import player.session.PlayerHeartbeatController
import input.KeyEventHandler
import links.ActionLink
import cymefen.ZapperViewModel
import logging.Logger
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.overlay.OverlayState
import app.overlayevents.StillWatchingNo
import app.overlayevents.CancelClicked
import overlayevents.LinkClicked
import app.overlayevents.LoginClicked
import app.overlayevents.PinSubmitted
import app.overlayevents.OverlayEvent
import app.overlayevents.RetryClicked
import app.overlayevents.StillWatchingYes
import app.player5.FullContent
import app.player5.PlayerProgress
import playback.StartPosition
import app.player5.StreamContent
import app.player5.StreamType
import app.ui.player.PlayerViewModel as ContentLoaderViewModel
import app.ui.player.PlayerFragmentArgs
import app.ui.player.PlayerStreamViewModel
import player.overlay.PlayerOverlayViewModel
import app.player4.PlaybackEvent
import app.player4.StreamLoadResult
import playnext.PlayNextItem
import playnext.PlayNextState
import playnext.PlayNextType
import app.search.model.ProfileSettingRequest
import app.refresh.RefreshViewModel
import ui.start.NavigationViewModel
import homesection.HomeSection
import subtitleoptions.SubtitleOption
import subtitles.SubtitlesViewModel
import app.tvmode.TvModeTooltipViewModel
import app.analytics5.AnalyticsViewModel
import uievents.ChaptersRequested
import uievents.DetailsRequested
import app.player.state.LoadResult
import uievents.PlayerUiEvent
import uievents.RestartHint
import uievents.SubtitlesRequested
import uievents.ZapConfirm
import uievents.ZapDown
import uievents.ZapToChannel
import uievents.ZapUp
import upnext.PlayNextViewModel
import zapper.model.ChannelLabel
import zapper.model.OverlayState as ZapperOverlayState
import zapper.model.ZapperState

/**
 * Implements the key callbacks so the hosting screen can forward input to dispatchKeyEvent and
 * onKeyDown; the long-press, multiple and key-up callbacks always return false and do nothing
 * else.
 */
class PlayerFragment :
    Fragment(R.layout.tv_fragment_player),
    KeyEvent.Callback,
    KeyEventHandler {

    /**
     * Set by onPlayerError and cleared by play(); while it is true, an OverlayState.None does not
     * hide the overlay, so the error message stays on screen.
     */
    private var hasPlaybackError: Boolean = false
    /**
     * Config of the item being played, stored without its resumeState; currentConfig falls back to
     * the navigation argument while this is null.
     */
    private var playConfig: PlayConfig? = null
    /**
     * Set by onStream; restart hints and switchToLive read the stream type and EPG ids from it.
     */
    private var streamContent: StreamContent? = null
    /**
     * Set by onPlayerContent; analyticsContext and switchToLive prefer its detail id, title and
     * subtitle over the stream metadata.
     */
    private var playerContent: app.player5.PlayerContent? = null
    /**
     * Set by onFullContent; showChapters reads chapters from it and hideOverlay evaluates tooltips
     * only once it is present.
     */
    private var fullContent: FullContent? = null
    /**
     * Last progress from TimeChanged; it supplies the resume position in onStart, the live check
     * in switchToLive and the value saved in onStop.
     */
    private var playerProgress: PlayerProgress? = null
    private val navArgs by navArgs<PlayerFragmentArgs>()

    private val binding by viewBinding(TvFragmentPlayerBinding::bind)

    /**
     * View models from ViewModelProvider(this) are scoped to this fragment and built by the
     * defaultViewModelProviderFactory below; navigation, TV mode tooltips and home come from the
     * activity, so other screens share them. Since these are lazy, each one is created on first
     * use, which must happen after attach because requireActivity throws before that.
     */
    private val playerViewModel by lazy { ViewModelProvider(this)[PlayerStreamViewModel::class.java] }
    private val subtitlesViewModel by lazy { ViewModelProvider(this)[SubtitlesViewModel::class.java] }
    private val playNextViewModel by lazy { ViewModelProvider(this)[PlayNextViewModel::class.java] }
    private val overlayViewModel by lazy { ViewModelProvider(this)[PlayerOverlayViewModel::class.java] }
    private val contentLoaderViewModel by lazy { ViewModelProvider(this)[ContentLoaderViewModel::class.java] }
    private val zapperViewModel by lazy { ViewModelProvider(this)[ZapperViewModel::class.java] }
    private val analyticsViewModel by lazy { ViewModelProvider(this)[AnalyticsViewModel::class.java] }
    private val navigationViewModel by lazy {
        ViewModelProvider(requireActivity())[NavigationViewModel::class.java]
    }
    private val tvModeViewModel by lazy {
        ViewModelProvider(requireActivity())[TvModeTooltipViewModel::class.java]
    }
    private val heartbeatViewModel by lazy { ViewModelProvider(this)[PlayerHeartbeatController::class.java] }
    private val homeViewModel by lazy { ViewModelProvider(requireActivity())[HomeViewModel::class.java] }
    private val contentViewModel by lazy { ViewModelProvider(this)[ContentViewModel::class.java] }
    private val refreshViewModel by lazy { ViewModelProvider(this)[RefreshViewModel::class.java] }
    private var overlayState: OverlayState = OverlayState.None
    /**
     * Every ViewModelProvider(this) lookup in this class goes through this factory, which uses the
     * injector.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = PlayerScreenViewModelFactory.fromInjector()

    /**
     * Gets each config the zapper emits, so a channel zap restarts playback the same way as any
     * other item.
     */
    internal fun playFromZapper(config: PlayConfig) {
        play(config)
    }

    /**
     * The clicked index is sent with the analytics event, together with the current custom
     * dimensions.
     */
    internal fun onChapterClicked(index: Int, chapter: Chapter) {
        binding?.playerUiView?.seekToChapter(chapter)
        analyticsViewModel.track(AnalyticsEvent.Player.ChapterClicked(index, *customDimensions()))
    }

    /**
     * Only Chapter instances from the last full content are listed, and the list is empty before
     * any full content arrives; play() hides this view again.
     */
    private fun showChapters() {
        binding?.chaptersView?.run {
            setChapters(fullContent?.chapters?.filterIsInstance<Chapter>() ?: emptyList())
            visibility = View.VISIBLE
        }
    }

    /**
     * The dismissal callback reports the CHAPTERS profile setting to the tooltip view model.
     */
    internal fun showChaptersTooltip(show: Boolean) {
        binding?.playerUiView?.showChaptersTooltip(show) {
            tvModeViewModel.onTooltipDismissed(ProfileSettingRequest.CHAPTERS)
        }
    }

    /**
     * Builds a config for the same content from the loaded stream and plays it. It returns without
     * tracking or playing if content detail or stream is not loaded yet. Channel and broadcast ids
     * are set only for EPG items and are null otherwise. It starts at the live edge when the last
     * progress was live, and resumes otherwise, including when there is no progress yet.
     */
    private fun switchToLive() {
        val contentType = currentConfig().contentType
        val origin = currentConfig().origin
        val contentId = playerContent?.detail?.id ?: return
        val channelId = (streamContent?.item as? ContentItem.Epg)?.channelId
        val broadcastId = (streamContent?.item as? ContentItem.Epg)?.broadcastId
        val streamType = streamContent?.streamType ?: return
        val startPosition = if (playerProgress?.isLive == true) StartPosition.LiveEdge else StartPosition.Resume
        analyticsViewModel.track(
            AnalyticsEvent.Player.WatchLiveClicked(contentTitle(), contentSubtitle(), *customDimensions())
        )
        play(PlayConfig(contentType, origin, contentId, channelId, broadcastId, listOf(streamType), startPosition))
    }

    /**
     * The zapper gets the full content after onStream has already given it the stream.
     */
    private fun onFullContent(fullContent: FullContent) {
        this.fullContent = fullContent
        zapperViewModel.onFullContent(fullContent)
        binding?.playerUiView?.setFullContent(fullContent)
    }

    private fun openDetails() {
        val config = playConfig
        if (config != null) {
            // The info key shows the playing video's details in a dialog over the player.
            navigationViewModel.postSecondaryEvents(NavigationCommand.NavigateVideoDetailsDialog(config))
        }
    }

    /**
     * With true, it hides and dismisses the overlay, resets overlayState and resumes the playback
     * that showOverlay paused. With false, the overlay stays and only its input is reset.
     */
    private fun onOverlayCleared(cleared: Boolean) {
        if (cleared) {
            hideOverlay()
            // Set after hideOverlay so dispatchKeyEvent and onKeyDown stop holding keys back for a
            // login or PIN overlay.
            overlayState = OverlayState.None
            binding?.run {
                playerOverlayView.dismiss()
                playerUiView.restoreUi()
                playerUiView.resumePlayback()
            }
        } else {
            binding?.playerOverlayView?.reset()
        }
    }

    private fun showLiveOnlyEkTooltip(show: Boolean) {
        binding?.playerUiView?.showLiveOnlyEkTooltip(show) {
            tvModeViewModel.onTooltipDismissed(ProfileSettingRequest.LIVE_ONLY_EK_PLAYER)
        }
    }

    private fun showLiveOnlyTooltip(show: Boolean) {
        binding?.playerUiView?.showLiveOnlyTooltip(show) {
            tvModeViewModel.onTooltipDismissed(ProfileSettingRequest.LIVE_ONLY_PLAYER)
        }
    }

    /**
     * Success states go to the player UI and errors become a notification; all other states are
     * ignored.
     */
    private fun onZapperState(state: ZapperState) {
        when (state) {
            is ZapperState.Success -> binding?.playerUiView?.setZapper(state)
            is ZapperState.Error -> showNotification(state.notification)
            else -> Unit
        }
    }

    private fun openLogin() {
        analyticsViewModel.track(AnalyticsEvent.Player.LoginClicked(*customDimensions()))
        navigationViewModel.navigate(NavigationCommand.NavigateFragment(NavigationTarget.LOGIN))
    }

    /**
     * External links become OpenExternalLink and all other links become OpenLink; both carry the
     * link's url.
     */
    private fun openLink(link: ActionLink) {
        navigationViewModel.navigate(
            if (link is ActionLink.External) {
                NavigationCommand.OpenExternalLink(link.url)
            } else {
                NavigationCommand.OpenLink(link.url)
            }
        )
    }

    private fun showNotification(notification: NotificationDisplay) {
        binding?.run {
            notificationView.setNotification(notification)
        }
    }

    private fun onPlayNextState(state: PlayNextState) {
        // Play-next states arriving without a view are ignored. Only an offer on screen is closed
        // by a hidden state.
        if (binding != null) {
            if (state is PlayNextState.Show) {
                showPlayNext(state.item)
            } else if (state == PlayNextState.Hidden && binding?.playNextView?.visibility == View.VISIBLE) {
                onPlayNextClosed()
            }
        }
    }

    /**
     * Choosing an EPG offer only hides the play-next view; EPG items start from onPlaybackFinished
     * when the current item ends.
     */
    private fun onPlayNextEpgSelected(item: PlayNextItem) {
        hidePlayNext()
    }

    private fun onPlayNextClosed() {
        analyticsViewModel.track(
            AnalyticsEvent.Player.PlayNextClosed(contentTitle(), contentSubtitle(), *customDimensions())
        )
        hidePlayNext()
    }

    /**
     * Listener for VOD offers: it tracks the click, hides the offer, stops the heartbeat for the
     * old item and plays the new one from the beginning.
     */
    private fun playNext(item: PlayNextItem) {
        analyticsViewModel.track(
            AnalyticsEvent.Player.PlayNextClicked(contentTitle(), contentSubtitle(), *customDimensions())
        )
        hidePlayNext()
        val config = PlayConfig(
            item.contentType,
            item.origin,
            item.contentId,
            item.channelId,
            item.broadcastId,
            listOf(item.streamType),
            StartPosition.Beginning
        )
        heartbeatViewModel.stop()
        play(config)
    }

    /**
     * Notifies the refresh view model, then auto-plays only when the play-next state is Show and
     * its item is of EPG type. A start time together with an end time gives At(start, end), for
     * example 1000 and 4600 give At(1000L, 4600L). If either time is missing the item starts at
     * Beginning.
     */
    private fun onPlaybackFinished() {
        refreshViewModel.onPlaybackFinished()
        val item = (playNextViewModel.state.value as? PlayNextState.Show)?.item ?: return
        when (item.type) {
            PlayNextType.EPG -> {
                val startTime = item.startTime
                val startPosition = if (startTime != null) {
                    val endTime = item.endTime
                    (if (endTime != null) StartPosition.At(startTime.toLong(), endTime.toLong()) else null)
                        ?: StartPosition.Beginning
                } else {
                    StartPosition.Beginning
                }
                val config = PlayConfig(
                    item.contentType,
                    item.origin,
                    item.contentId,
                    item.channelId,
                    item.broadcastId,
                    listOf(item.streamType),
                    startPosition
                )
                heartbeatViewModel.stop()
                play(config)
            }
            else -> Unit
        }
    }

    /**
     * Success goes to onPlayerContent, Error shows its notification, Unavailable goes to
     * onContentUnavailable, and other results are ignored.
     */
    private fun onLoadResult(result: LoadResult) {
        when (result) {
            is LoadResult.Success -> onPlayerContent(result)
            is LoadResult.Error -> showNotification(result.notification)
            LoadResult.Unavailable -> onContentUnavailable()
            else -> Unit
        }
    }

    /**
     * The back press runs through the activity's dispatcher, which includes the callback
     * registered in setupBackPress.
     */
    private fun closePlayer() {
        binding?.playerUiView?.hideControls()
        activity?.onBackPressed()
    }

    /**
     * The event message is only logged; the user sees the generic player_error string. The flag
     * set here keeps the error overlay up even if the overlay state later becomes None.
     */
    private fun onPlayerError(event: PlaybackEvent.Error) {
        Logger.debug("player error " + event.message)
        playerViewModel.reportError(event, customDimensions())
        hasPlaybackError = true
        val message = getString(R.string.player_error)
        showError(message)
    }

    /**
     * Short neutral notification with no second text.
     */
    private fun showInfo(message: String) {
        showNotification(NotificationDisplay(message, null, Sentiment.NEUTRAL, NotificationDisplay.DisplayTime.SHORT))
    }

    /**
     * Runs for StillWatchingNo: it reports the back action, then sends a back press that the
     * callback from setupBackPress handles.
     */
    private fun onOverlayBack() {
        playerViewModel.reportBack(customDimensions())
        requireActivity().onBackPressed()
    }

    /**
     * Plays the stored config again after reporting the retry; nothing happens if no config has
     * been stored.
     */
    private fun retry() {
        playerViewModel.reportRetry(customDimensions())
        val config = playConfig
        if (config != null) {
            play(config)
        }
    }

    /**
     * Events that arrive while the fragment is below RESUMED are dropped completely, so neither
     * the handlers nor the heartbeat see them.
     */
    private fun onPlaybackEvent(event: PlaybackEvent) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        when (event) {
            is PlaybackEvent.SubtitlesAvailable -> subtitlesViewModel.onTracksAvailable(event.tracks, event.selectedTrack)
            is PlaybackEvent.TimeChanged -> onTimeChanged(event)
            PlaybackEvent.Finish -> onPlaybackFinished()
            is PlaybackEvent.SubtitleChanged -> subtitlesViewModel.onTrackChanged(event.track)
            is PlaybackEvent.Warning -> Logger.debug("player warn " + event.message)
            is PlaybackEvent.Error -> onPlayerError(event)
            is PlaybackEvent.Seeked -> onSeeked()
            is PlaybackEvent.Playing -> refreshViewModel.onPlaying()
            is PlaybackEvent.Paused -> refreshViewModel.onPaused()
            else -> Unit
        }
        // The heartbeat gets every event that passes the lifecycle check, including those the when
        // above ignores.
        heartbeatViewModel.onPlaybackEvent(event)
    }

    private fun onCaptionStyle(style: CaptionStyle) {
        binding?.playerUiView?.setCaptionStyle(style)
    }

    /**
     * onStream can run before content arrives, so each value falls back to the stream. The content
     * id is the detail id, else the series id, else the stream item id. Title and subtitle fall
     * back to the series values and then to an empty string.
     */
    private fun analyticsContext(stream: StreamContent): AnalyticsContext.Player.Playback {
        val streamType = stream.streamType
        val contentId = playerContent?.detail?.id ?: run {
            val series = stream.metadata.series
            if (series != null) series.id else stream.item.id
        }
        val title = playerContent?.title ?: stream.metadata.series?.title ?: ""
        val subtitle = playerContent?.subtitle ?: stream.metadata.series?.subtitle ?: ""
        val genre = playerContent?.detail?.genre
        val providerId = playerContent?.detail?.contentProviderId?.value
        val tags = playerContent?.detail?.tags ?: emptyList()
        return AnalyticsContext.Player.Playback(streamType, contentId, title, subtitle, genre, providerId, tags)
    }

    /**
     * The state is stored first so the key handlers use it at once. Only PIN and
     * missing-subscription-feature states are tracked. None hides the overlay unless a playback
     * error is showing, and any other state shows the overlay.
     */
    private fun onOverlayState(state: OverlayState) {
        overlayState = state
        if (state == OverlayState.Pin) {
            analyticsViewModel.track(
                AnalyticsEvent.Player.PinShown(contentTitle(), contentSubtitle(), *customDimensions())
            )
        } else if (state is OverlayState.MissingSubscriptionFeature) {
            analyticsViewModel.track(
                AnalyticsEvent.Player.UpsellShown(contentTitle(), contentSubtitle(), *customDimensions())
            )
        }
        if (state is OverlayState.None) {
            if (!hasPlaybackError) {
                hideOverlay()
            }
        } else {
            showOverlay(state)
        }
    }

    /**
     * Read from the player UI; it is empty when there is no binding or no subtitle.
     */
    private fun contentSubtitle(): String = binding?.playerUiView?.contentSubtitle ?: ""

    /**
     * Maps overlay buttons to actions: StillWatchingYes continues via switchToLive,
     * StillWatchingNo goes back, Cancel closes, Retry plays the stored config again.
     */
    private fun onOverlayEvent(event: OverlayEvent) {
        when (event) {
            LoginClicked -> openLogin()
            is PinSubmitted -> overlayViewModel.onOptionSelected(event.option)
            StillWatchingYes -> switchToLive()
            CancelClicked -> onCloseClicked()
            RetryClicked -> retry()
            StillWatchingNo -> onOverlayBack()
            is LinkClicked -> openLink(event.link)
            else -> Unit
        }
    }

    private fun contentTitle(): String = binding?.playerUiView?.contentTitle ?: ""

    /**
     * Seconds are truncated from milliseconds; remaining time is computed before truncating. For
     * example, position 3,593,500 ms and duration 3,600,000 ms leave 6,500 ms, which is 6 s, so
     * the countdown shows 6. The chapters view gets every update, but play-next and overlay
     * progress skip updates during ads and seeks.
     */
    private fun onTimeChanged(event: PlaybackEvent.TimeChanged) {
        val progress = event.progress
        playerProgress = progress
        val unit = TimeUnit.MILLISECONDS
        val positionSeconds = unit.toSeconds(progress.positionMs)
        val durationSeconds = unit.toSeconds(progress.durationMs)
        val remainingSeconds = unit.toSeconds(progress.durationMs - progress.positionMs)
        binding?.chaptersView?.setTimeInMs(progress.positionMs)
        if (!event.isAdPlaying && !event.isSeeking) {
            playNextViewModel.onProgress(positionSeconds, durationSeconds)
            // Count down the last seconds before the next item starts
            if (remainingSeconds <= 6L) {
                binding?.playNextView?.showCountdown(remainingSeconds.toInt())
            }
            overlayViewModel.onProgress(positionSeconds)
        }
    }

    /**
     * Turned into an array so it can be spread into the vararg analytics events; it is empty when
     * the player UI is missing.
     */
    private fun customDimensions(): Array<CustomDimension> =
        binding?.playerUiView?.customDimensions?.toTypedArray() ?: emptyArray()

    /**
     * Zap keys go to the zapper; chapter, subtitle and detail requests open their views or dialog;
     * other events are ignored.
     */
    private fun onPlayerUiEvent(event: PlayerUiEvent) {
        when (event) {
            is SubtitlesRequested -> subtitlesViewModel.openSelector(event.tracks)
            ZapUp -> zapperViewModel.zapUp()
            ZapDown -> zapperViewModel.zapDown()
            ZapConfirm -> zapperViewModel.confirmZap()
            is ZapToChannel -> zapperViewModel.zapTo(event.channel)
            is RestartHint -> onRestartHint(event.restarted)
            is ChaptersRequested -> showChapters()
            DetailsRequested -> openDetails()
            else -> Unit
        }
    }

    /**
     * Shows the restart message when the stream type is RESTART or restarted is true. It shows the
     * replay message when the type is REPLAY and restarted is false. Otherwise, including when no
     * stream is loaded yet, nothing is shown.
     */
    private fun onRestartHint(restarted: Boolean) {
        val streamType = streamContent?.streamType
        if (streamType != StreamType.RESTART && !restarted) {
            if (streamType == StreamType.REPLAY) {
                showInfo(requireContext().getString(R.string.player_replay_info))
            }
        } else {
            showInfo(requireContext().getString(R.string.player_restart_info))
        }
    }

    /**
     * Leaves through the nav controller rather than a back press, so the back callback is not
     * involved.
     */
    private fun onCloseClicked() {
        analyticsViewModel.track(
            AnalyticsEvent.Player.CloseClicked(contentTitle(), contentSubtitle(), *customDimensions())
        )
        findNavController().navigateUp()
    }

    /**
     * The analytics context is set before any forwarding, so events sent while other view models
     * handle the stream carry it. Start info is shown only when the config asks for it and no
     * overlay is active.
     */
    private fun onStream(stream: StreamContent) {
        streamContent = stream
        analyticsViewModel.setContext(analyticsContext(stream))
        // The zapper learns whether the stream is live before the full content reaches it.
        zapperViewModel.onStreamLoaded(stream)
        contentViewModel.onStreamLoaded(stream)
        overlayViewModel.onStreamLoaded(stream)
        subtitlesViewModel.onStreamLoaded(stream)
        heartbeatViewModel.onStreamLoaded(stream)
        playNextViewModel.onStreamLoaded(stream)
        val showInfo = playConfig?.showInfoOnStart == true && overlayState == OverlayState.None
        binding?.playerUiView?.bindStream(stream, showInfo)
    }

    /**
     * Message failures show the error overlay, NotLoggedIn goes to the overlay view model, and
     * handshake failures follow their presentation type. The error report is sent whenever
     * shouldReport is true, whatever the presentation. Success goes to onStream.
     */
    private fun onStreamLoadResult(result: StreamLoadResult) {
        when (result) {
            is StreamLoadResult.Failure.Message -> showError(result.message)
            is StreamLoadResult.Failure.NotLoggedIn -> overlayViewModel.onStreamFailure(result)
            is StreamLoadResult.Failure.HandshakeFailure -> {
                when (result.error.presentation) {
                    is ErrorInfo.Presentation.Overlay -> overlayViewModel.onStreamFailure(result)
                    is ErrorInfo.Presentation.Message -> showError(result.message)
                    else -> Unit
                }
                if (result.shouldReport) {
                    sendErrorReport(result.error)
                }
            }
            is StreamLoadResult.Success -> onStream(result.stream)
            else -> Unit
        }
    }

    private fun showSubtitleCue(cue: String) {
        binding?.playerUiView?.showSubtitleCue(cue)
    }

    /**
     * Prefers the stored config, so a restart from onStart plays the latest zapped or play-next
     * item rather than the one the screen was opened with.
     */
    private fun currentConfig(): PlayConfig = playConfig ?: navArgs.config

    /**
     * A null option value selects nothing.
     */
    private fun onSubtitleOptionClicked(position: Int, option: SubtitleOption<*>) {
        val trackId = option.value as String? ?: return
        subtitlesViewModel.selectTrack(trackId)
    }

    private fun showTvModeTooltip(show: Boolean) {
        binding?.playerUiView?.showTvModeTooltip(show) {
            tvModeViewModel.onTooltipDismissed(ProfileSettingRequest.TV_MODE)
        }
    }

    private fun showZapInfo(info: ChannelLabel) {
        binding?.zapInfoView?.setZapInfo(info)
    }

    private fun setZapInfoVisibility(visibility: ZapperOverlayState) {
        binding?.zapInfoView?.setZapInfoVisibility(visibility)
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. A
     * subtitle selector value makes the selector view visible, and play() hides it again.
     */
    private fun observeViewModels() {
        contentLoaderViewModel.loadResult.observeNonNull(viewLifecycleOwner, ::onLoadResult)
        playerViewModel.streamState.observeNonNull(viewLifecycleOwner, ::onStreamLoadResult)
        subtitlesViewModel.subtitleCue.observe(viewLifecycleOwner, ::showSubtitleCue)
        subtitlesViewModel.captionStyle.observeNonNull(viewLifecycleOwner, ::onCaptionStyle)
        subtitlesViewModel.selectedTrack.observe(viewLifecycleOwner) { binding?.playerUiView?.playerWrapper?.setSubtitle(it) }
        subtitlesViewModel.selector.observeNonNull(viewLifecycleOwner) { selector ->
            binding?.subtitlesSelectorView?.run {
                setSelector(selector)
                visibility = View.VISIBLE
            }
        }
        playNextViewModel.state.observeNonNull(viewLifecycleOwner, ::onPlayNextState)
        overlayViewModel.overlayState.observeNonNull(viewLifecycleOwner, ::onOverlayState)
        overlayViewModel.overlayCleared.observeNonNull(viewLifecycleOwner, ::onOverlayCleared)
        zapperViewModel.zapperState.observeNonNull(viewLifecycleOwner, ::onZapperState)
        zapperViewModel.zapInfo.observeNonNull(viewLifecycleOwner, ::showZapInfo)
        zapperViewModel.zapInfoVisibility.observeNonNull(viewLifecycleOwner, ::setZapInfoVisibility)
        zapperViewModel.zapConfig.observeNonNull(viewLifecycleOwner, ::playFromZapper)
        tvModeViewModel.chaptersTooltip.observeNonNull(viewLifecycleOwner, ::showChaptersTooltip)
        tvModeViewModel.tvModeTooltip.observeNonNull(viewLifecycleOwner, ::showTvModeTooltip)
        tvModeViewModel.liveOnlyEkTooltip.observeNonNull(viewLifecycleOwner, ::showLiveOnlyEkTooltip)
        tvModeViewModel.liveOnlyTooltip.observeNonNull(viewLifecycleOwner, ::showLiveOnlyTooltip)
        contentViewModel.fullContent.observeNonNull(viewLifecycleOwner, ::onFullContent)
        // A refresh event closes the player the same way as a back press.
        refreshViewModel.refreshEvent.observeNonNull(viewLifecycleOwner) {
            closePlayer()
        }
    }

    /**
     * Stores the content for analytics and switchToLive, then passes it to the stream, content,
     * heartbeat and play-next view models and to the UI.
     */
    private fun onPlayerContent(result: LoadResult.Success) {
        playerContent = result.content
        playerViewModel.onContentLoaded(result.content)
        contentViewModel.onContentLoaded(result.content)
        heartbeatViewModel.onContentLoaded(result.content)
        playNextViewModel.onContentLoaded(result.content)
        binding?.playerUiView?.setPlayerContent(result.content)
    }

    /**
     * Works like showOverlay but sets an error message: it pauses playback, hides controls and
     * moves focus to the overlay so keys reach it.
     */
    private fun showError(message: String) {
        binding?.run {
            playerUiView.pausePlayback()
            playerUiView.hideControls()
            playerOverlayView.visibility = View.VISIBLE
            playerOverlayView.setError(message)
            playerOverlayView.requestFocus()
        }
    }

    /**
     * Uses the last known position, for example 125000 ms gives At(125000); with no progress yet
     * it returns Beginning.
     */
    private fun resumePosition(): StartPosition {
        val progress = playerProgress
        return if (progress != null) {
            StartPosition.At(progress.positionMs)
        } else {
            StartPosition.Beginning
        }
    }

    private fun onContentUnavailable() {}

    private fun showOverlay(state: OverlayState) {
        binding?.run {
            playerUiView.pausePlayback()
            playerUiView.hideControls()
            playerOverlayView.visibility = View.VISIBLE
            playerOverlayView.setType(state)
            playerOverlayView.requestFocus()
        }
    }

    /**
     * The callback follows the view lifecycle. With returnToDetail it goes to the detail screen
     * and keeps the current surface; the config is null if none is stored.
     */
    private fun setupBackPress() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (navArgs.returnToDetail) {
                    navigationViewModel.navigate(
                        NavigationCommand.NavigateDetailFragmentWithPopUp(
                            playConfig?.copy(keepPreviousSurface = true)
                        )
                    )
                } else {
                    // Disabled around closePlayer so the activity's back press skips this callback
                    // and does not call it again, then enabled again for the next press.
                    isEnabled = false
                    closePlayer()
                    isEnabled = true
                }
            }
        })
    }

    /**
     * Controls are hidden while the play-next offer is shown.
     */
    private fun showPlayNext(item: PlayNextItem) {
        binding?.run {
            playNextView.visibility = View.VISIBLE
            playNextView.setModel(item)
            playerUiView.hideControls()
        }
    }

    /**
     * Focus goes back to the player UI. Tooltips are evaluated only once full content is known,
     * from its chapters, stream type, id, whether an EPG item can be restarted and whether it is
     * live.
     */
    private fun hideOverlay() {
        binding?.run {
            playerOverlayView.clear()
            playerOverlayView.visibility = View.GONE
            playerUiView.requestFocus()
        }
        val fullContent = fullContent ?: return
        tvModeViewModel.evaluateTooltips(
            fullContent.chapters.isNotEmpty(),
            fullContent.stream.streamType,
            fullContent.content.detail.id,
            (fullContent.stream.item as? ContentItem.Epg)?.isRestartable == true,
            fullContent.stream.metadata.liveInfo?.isLive == true
        )
    }

    private fun hidePlayNext() {
        binding?.run {
            playNextView.visibility = View.GONE
        }
    }

    /**
     * All per-item fields and the error flag are cleared, and the old item is unloaded, before the
     * new load starts, so results from the previous item are not mixed into the new one.
     */
    private fun play(config: PlayConfig) {
        // Only the stored copy drops resumeState; the loaders below get the config unchanged, so a
        // later retry or restart from playConfig has no resume state.
        playConfig = config.copy(resumeState = null)
        playerContent = null
        streamContent = null
        fullContent = null
        playerProgress = null
        hasPlaybackError = false
        binding?.chaptersView?.visibility = View.GONE
        binding?.subtitlesSelectorView?.visibility = View.GONE
        binding?.playerUiView?.player?.unload()
        playerViewModel.load(config)
        contentLoaderViewModel.load(config)
        contentViewModel.reset()
        heartbeatViewModel.reset()
        playNextViewModel.reset()
        refreshViewModel.reset()
    }

    /**
     * Must run before setupListeners, which attaches listeners to the same view.
     */
    private fun setupPlayerUi() {
        binding?.playerUiView?.initialize()
    }

    /**
     * Connects each child view's callbacks to the handlers in this class; the zapper is told when
     * controls hide.
     */
    private fun setupListeners() {
        binding?.run {
            playerUiView.setPlayerListener(::onPlaybackEvent)
            playerUiView.setUiListener(::onPlayerUiEvent)
            playerUiView.setOnHideListener(zapperViewModel::onControlsHidden)
            playNextView.setPlayNextVodListener(::playNext)
            playNextView.setPlayNextEpgListener(::onPlayNextEpgSelected)
            playerOverlayView.setEventListener(::onOverlayEvent)
            chaptersView.setOnChapterClickedListener(::onChapterClicked)
            subtitlesSelectorView.setOnItemClickedListener(::onSubtitleOptionClicked)
        }
    }

    /**
     * True before any load and after any failed load, because only a Success value counts.
     */
    private fun isStreamMissing(): Boolean = playerViewModel.streamState.value !is StreamLoadResult.Success

    private fun sendErrorReport(error: AnalyticsError) {
        val playerWrapper = binding?.playerUiView?.playerWrapper
        if (playerWrapper == null) {
            // Without a context no report is sent.
            val context = context ?: return
            val viewConfig = PlayerViewConfig(UiConfig.Disabled)
            val playerConfig = PlayerConfig().apply {
                remoteControlConfig.isCastEnabled = false
            }
            // Without a player view a detached wrapper is used to send the report
            PlayerWrapper(context, viewConfig, playerConfig, false, {}, { false }).sendErrorReport(error)
        } else {
            playerWrapper.sendErrorReport(error)
        }
    }

    private fun onSeeked() {
        playNextViewModel.onSeeked()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Under a login or PIN overlay the keys go to the overlay and onKeyDown's guard first.
        if (overlayState == OverlayState.Login || overlayState == OverlayState.Pin) return false
        // Otherwise the key counts as handled only when the player UI says so; without a binding
        // it returns false.
        return binding?.playerUiView?.dispatchKey(event) == true
    }

    /**
     * The player view is released while the view still exists, before super tears it down.
     */
    override fun onDestroyView() {
        view?.findViewById<PlayerUiView>(R.id.player_ui_view)?.release()
        super.onDestroyView()
    }

    /**
     * Each step may claim the key and stop the chain; later steps run only when earlier ones
     * decline.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (overlayState == OverlayState.Login || overlayState == OverlayState.Pin) {
            // Every key except back is consumed while a login or PIN overlay is shown
            return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_BUTTON_B
        }

        // Overlay navigation comes before the stream check so error and other overlays can be used
        // when no stream has loaded.
        if (binding?.playerOverlayView?.handleKeyNavigation(keyCode) == true) {
            return true
        }

        // Without a loaded stream, the zapper, chapters, subtitles and player UI get no keys.
        if (playerViewModel.streamState.value !is StreamLoadResult.Success) {
            return false
        }

        // The zapper is told whether controls are visible, because its handling depends on that.
        if (zapperViewModel.onKeyEvent(keyCode, binding?.playerUiView?.isControlsVisible() == true)) {
            return true
        }

        if (binding?.chaptersView?.handleKey(keyCode) == true) {
            return true
        }
        // While the chapters view is open, keys it does not handle are not passed on to the player
        // UI.
        if (binding?.chaptersView?.visibility == View.VISIBLE) {
            return false
        }

        if (binding?.subtitlesSelectorView?.handleKey(keyCode) == true) {
            return true
        }
        // Same rule for the subtitle selector: keys it declines stay out of the player UI.
        if (binding?.subtitlesSelectorView?.visibility == View.VISIBLE) {
            return false
        }

        return binding?.playerUiView?.handleKeyCode(keyCode) == true
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean = false

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    /**
     * The surface is paused before the fragment's own pause.
     */
    override fun onPause() {
        binding?.playerUiView?.pauseSurface()
        super.onPause()
    }

    /**
     * A PIN overlay is reset on every resume, and the continue-watching section of home is
     * refreshed.
     */
    override fun onResume() {
        super.onResume()
        if (overlayState == OverlayState.Pin) {
            binding?.playerOverlayView?.reset()
        }
        binding?.playerUiView?.resume()
        homeViewModel.updateAll(HomeSection.CONTINUE_WATCHING)
    }

    /**
     * Every start calls play(). The stream state lives in a fragment-scoped view model, so after a
     * stop and start with a loaded stream, playback continues from the last progress; on the first
     * start it uses the config as given.
     */
    override fun onStart() {
        super.onStart()
        binding?.playerUiView?.startSurface()
        val config = currentConfig()
        // A stream that was already loaded continues from the last known position
        play(if (!isStreamMissing()) config.copy(startPosition = resumePosition()) else config)
    }

    /**
     * Progress is saved and the heartbeat paused, with the casting state passed along, before
     * super.onStop.
     */
    override fun onStop() {
        binding?.playerUiView?.stopSurface()
        playerViewModel.saveProgress(playerProgress)
        heartbeatViewModel.onPause(binding?.playerUiView?.isCasting() == true)
        tvModeViewModel.hideTooltips()
        refreshViewModel.onStop()
        super.onStop()

        // Posts the same detail navigation that back press uses with returnToDetail, as a
        // secondary event.
        if (!isRemoving) {
            // The fragment is stopped without being removed
            navigationViewModel.postSecondaryEvents(
                NavigationCommand.NavigateDetailFragmentWithPopUp(
                    playConfig?.copy(keepPreviousSurface = true)
                )
            )
        }
    }

    /**
     * playConfig is set before the observers are registered, so onStream can read showInfoOnStart;
     * onStart runs after this and starts the first load.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupPlayerUi()
        setupListeners()
        playConfig = currentConfig()
        observeViewModels()
        setupBackPress()
    }
}
