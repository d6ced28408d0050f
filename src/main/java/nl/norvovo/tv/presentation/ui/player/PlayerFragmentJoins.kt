package nl.norvovo.tv.presentation.ui.player

import android.view.KeyEvent
import android.view.accessibility.CaptioningManager.CaptionStyle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.analytics2.AnalyticsEventParams
import app.error.AnalyticsError
import app.error.ErrorWithData
import app.navigation.NavigationCommand
import app.player.state.LoadResult
import app.player4.PlaybackEvent
import app.player4.StreamLoadResult
import app.player5.FullContent
import app.player5.PlayerContent
import app.player5.PlayerProgress
import app.player5.PlaybackMode
import app.player5.StreamContent
import app.player5.StreamType
import app.playback.ContentItem
import app.playback.ItemMetadata
import app.refresh.RefreshViewModel
import app.tvmode.TvModeTooltipViewModel
import app.ui.player.PlayerFragmentArgs
import app.ui.player.PlayerViewModel
import app.ui.player.PlayerStreamViewModel
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import cymefen.ZapperViewModel
import errors.ErrorInfo
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.ui.home.HomeViewModel
import nl.norvovo.tv.presentation.ui.player.overlay.view.PlayerOverlayView
import nl.norvovo.tv.presentation.ui.player.playnext.view.PlayNextView
import nl.norvovo.tv.presentation.ui.player.chapter.ChaptersView
import nl.norvovo.tv.presentation.ui.player.subtitles.view.SubtitlesSelectorView
import player.overlay.PlayerOverlayViewModel
import player.session.PlayerHeartbeatController
import playback.DetailUiConfig
import playback.StartPosition
import playnext.PlayNextItem
import subtitles.SubtitleItem
import subtitles.SubtitlesViewModel
import ui.start.NavigationViewModel
import homesection.HomeSection
import content.ContentViewModel
import app.search.model.ProfileSettingRequest

/*
 * The player screen's names for the members of the player's models, views and view models (the
 * screen was written against another generation of them): each maps to the member that does the
 * same work under the tree's name.
 */

// Config and navigation arguments

internal val PlayerFragmentArgs.config: PlayConfig get() = playConfig
internal val PlayerFragmentArgs.returnToDetail: Boolean get() = shouldOpenDetails
internal val PlayConfig.contentType: PlaybackMode get() = streamContext
internal val PlayConfig.origin: DetailUiConfig get() = detailUiConfig
internal val PlayConfig.showInfoOnStart: Boolean get() = showControlsOnStart

/** A config for one item, in the screen's order; the broadcast is the stream's location. */
internal fun PlayConfig(
    contentType: PlaybackMode,
    origin: DetailUiConfig,
    contentId: String?,
    channelId: String?,
    broadcastId: String?,
    streamTypes: List<StreamType>,
    startPosition: StartPosition,
): PlayConfig = PlayConfig(
    streamContext = contentType,
    detailUiConfig = origin,
    contentId = contentId,
    locationId = broadcastId,
    channelId = channelId,
    preferredStreamTypes = streamTypes,
    preferredStartPosition = startPosition.toPlayStartPosition(),
)

internal fun PlayConfig.copy(startPosition: StartPosition): PlayConfig =
    copy(preferredStartPosition = startPosition.toPlayStartPosition())

/** The tree's config holds no surface or resume state: the detail screen and the loaders take it as is. */
@Suppress("UNUSED_PARAMETER")
internal fun PlayConfig.copy(keepPreviousSurface: Boolean): PlayConfig = this

@Suppress("UNUSED_PARAMETER")
internal fun PlayConfig.copy(resumeState: Any?): PlayConfig = this

// Loaded content and stream

internal val PlayerContent.detail get() = contentDetail
internal val content2.ContentDetail.genre: String? get() = genres.firstOrNull()
internal val LoadResult.Success.content: PlayerContent get() = playerContent
internal val LoadResult.Error.notification get() = error
internal val StreamContent.item: ContentItem get() = asset
internal val StreamContent.metadata: StreamMetadata get() = StreamMetadata(streamHandshake.item)
internal val FullContent.stream: StreamContent get() = streamContent
internal val FullContent.content: PlayerContent get() = playerContent
internal val ContentItem.id: String get() = getId()
internal val ContentItem.Epg.channelId: String get() = getChannelId()
internal val ContentItem.Epg.broadcastId: String get() = getId()
internal val ContentItem.Epg.isRestartable: Boolean get() = !isLiveOnly()
internal val ItemMetadata.id: String get() = getId()
internal val ItemMetadata.title: String get() = getTitle()
internal val ItemMetadata.subtitle: String? get() = getSubtitle()
internal val PlayerProgress.positionMs: Long get() = uiPositionMs
internal val PlayerProgress.durationMs: Long get() = uiDurationMs
internal val PlayerProgress.isLive: Boolean get() = isAtLiveEdge

/** The handshake's item (its series) and live info; the tree's handshake carries no live-event info. */
internal class StreamMetadata(val series: ItemMetadata?) {
    val liveInfo: LiveInfo? = null
}

internal class LiveInfo(val isLive: Boolean)

internal val StreamLoadResult.Success.stream: StreamContent get() = streamContent
internal val StreamLoadResult.Failure.Message.message: String get() = text
internal val StreamLoadResult.Failure.HandshakeFailure.error: AnalyticsError get() = exception
internal val StreamLoadResult.Failure.HandshakeFailure.shouldReport: Boolean get() = isConvivaAnalyticsEnabled

/** A missing subscription shows the overlay (the upsell); any other handshake error a message. */
internal val AnalyticsError.presentation: ErrorInfo.Presentation
    get() = if (type is ErrorWithData.ErrorType.MissingSubscriptionType) ErrorInfo.Presentation.Overlay else ErrorInfo.Presentation.Message

internal val PlayNextItem.contentType: PlaybackMode get() = streamContext
internal val PlayNextItem.origin: DetailUiConfig get() = DetailUiConfig.valueOf(detailUiConfig.name)
internal val PlayNextItem.contentId: String get() = id
internal val PlayNextItem.broadcastId: String? get() = locationId
internal val PlayNextItem.startTime: Long? get() = startTimeMillis

/** The tree's next item carries no end time: an EPG item starts at its beginning. */
internal val PlayNextItem.endTime: Long? get() = null

internal val SubtitleItem.value: String get() = id

// View models

internal val PlayerViewModel.loadResult: LiveData<LoadResult> get() = state

internal fun PlayerViewModel.load(config: PlayConfig) {
    setPlayConfig(config)
    loadPlayerContent()
}

internal val PlayerStreamViewModel.streamState get() = uiStateFlow
internal fun PlayerStreamViewModel.load(config: PlayConfig) = play(config)
internal fun PlayerStreamViewModel.onContentLoaded(content: PlayerContent) = setPlayerContent(content)
internal fun PlayerStreamViewModel.saveProgress(progress: PlayerProgress?) = updateWatchNext(progress)
internal fun PlayerStreamViewModel.reportError(event: PlaybackEvent.Error, dimensions: Array<AnalyticsEventParams>) =
    trackPlayerError(event, *dimensions)

/** Leaving from the error overlay ends the playback. */
internal fun PlayerStreamViewModel.reportBack(dimensions: Array<AnalyticsEventParams>) = trackPlaybackStop(*dimensions)

/** A retry from the error overlay starts the playback again. */
internal fun PlayerStreamViewModel.reportRetry(dimensions: Array<AnalyticsEventParams>) = trackPlaybackStart(*dimensions)

internal fun SubtitlesViewModel.onTracksAvailable(tracks: List<SubtitleTrack>, selected: String?) = updateSubtitles(tracks, selected)
internal fun SubtitlesViewModel.onTrackChanged(track: String?) = setSelectedTrackId(track)
internal fun SubtitlesViewModel.onStreamLoaded(stream: StreamContent) = setContent(stream)
internal val SubtitlesViewModel.selector get() = subtitlesSelectorState

/** The selector over the tracks the view model already holds (one track is toggled on directly). */
@Suppress("UNUSED_PARAMETER")
internal fun SubtitlesViewModel.openSelector(tracks: List<SubtitleTrack>) = onSubtitlesToggled(true)

/** The tree's player view draws the SDK's cues itself (PlayerUiView.initialize): no cue comes from here. */
internal val SubtitlesViewModel.subtitleCue: LiveData<String> get() = MutableLiveData()

/** Captions take the platform's default style while a track is selected. */
internal val SubtitlesViewModel.captionStyle: LiveData<CaptionStyle>
    get() = selectedTrack.map { CaptionStyle.DEFAULT }

internal fun ZapperViewModel.onFullContent(fullContent: FullContent) = onContentUpdate(fullContent)
internal fun ZapperViewModel.onStreamLoaded(stream: StreamContent) = onStreamStarted(stream)
internal fun ZapperViewModel.zapUp() = selectNextChannel()
internal fun ZapperViewModel.zapDown() = selectPreviousChannel()
internal fun ZapperViewModel.zapTo(channelId: String) = selectChannel(channelId)

/** Confirms a typed channel number, as the OK key does while digits are entered. */
internal fun ZapperViewModel.confirmZap() {
    onKeyEvent(KeyEvent.KEYCODE_ENTER, false)
}

/** The zapper list hidden with the controls is reloaded for their next showing. */
internal fun ZapperViewModel.onControlsHidden() = refreshLocations()
internal val ZapperViewModel.zapperState get() = error
internal val ZapperViewModel.zapInfo get() = channelInfo
internal val ZapperViewModel.zapInfoVisibility get() = overlay
internal val ZapperViewModel.zapConfig get() = playConfig
internal val zapper.model.ZapperState.Error.notification get() = error

internal fun ContentViewModel.onStreamLoaded(stream: StreamContent) = setExtras(stream)
internal fun ContentViewModel.onContentLoaded(content: PlayerContent) = setContent(content)
internal fun ContentViewModel.reset() = clearSelection()
internal val ContentViewModel.fullContent get() = liveState

internal fun PlayerHeartbeatController.onPlaybackEvent(event: PlaybackEvent) = handleEvent(event)
internal fun PlayerHeartbeatController.onStreamLoaded(stream: StreamContent) = setStreamContent(stream)
internal fun PlayerHeartbeatController.onContentLoaded(content: PlayerContent) = setPlayerContent(content)

/** The outgoing item's last state goes out at once. */
internal fun PlayerHeartbeatController.stop() = sendPending(true)

/** The screen stops: the last position goes out now, unless the stream plays on a cast device. */
internal fun PlayerHeartbeatController.onPause(isCasting: Boolean) {
    onPause()
    if (!isCasting) sendPending(false)
}

internal fun PlayerOverlayViewModel.onOptionSelected(pin: String) = validatePin(pin)
internal fun PlayerOverlayViewModel.onProgress(positionSeconds: Long) = checkRestartExpiry(positionSeconds)
internal fun PlayerOverlayViewModel.onStreamLoaded(stream: StreamContent) = playStream(stream)
internal fun PlayerOverlayViewModel.onStreamFailure(failure: StreamLoadResult.Failure) = showError(failure)

/** A correct PIN (loading true) clears the overlay. */
internal val PlayerOverlayViewModel.overlayCleared get() = loading

/** Paused for an hour, or an hour after the end, the player closes; playing holds the refresh off. */
internal fun RefreshViewModel.onPaused() = restartRefresh()
internal fun RefreshViewModel.onPlaying() = pauseRefresh()
internal fun RefreshViewModel.onPlaybackFinished() = restartRefresh()
internal fun RefreshViewModel.reset() = stopRefresh()
internal fun RefreshViewModel.onStop() = suspendRefresh()
internal val RefreshViewModel.refreshEvent get() = liveData

internal val TvModeTooltipViewModel.chaptersTooltip get() = liveChapterTooltip
internal val TvModeTooltipViewModel.liveOnlyTooltip get() = liveOnlyPlayerTooltip
internal fun TvModeTooltipViewModel.onTooltipDismissed(type: ProfileSettingRequest) = showTooltip(type)
internal fun TvModeTooltipViewModel.hideTooltips() = hideTooltipsIfHidden()

/** A channel that is not restartable is live only. */
internal fun TvModeTooltipViewModel.evaluateTooltips(
    hasChapters: Boolean,
    streamType: StreamType,
    contentId: String,
    isRestartable: Boolean,
    isLive: Boolean,
) = updateContentTooltips(hasChapters, streamType, contentId, !isRestartable, isLive)

internal fun NavigationViewModel.navigate(command: NavigationCommand) = postPrimaryEvent(command)
internal fun NavigationViewModel.postSecondaryEvents(command: NavigationCommand) = postSecondaryEvent(command)

internal fun HomeViewModel.updateAll(vararg sections: HomeSection) = reloadAllRows(*sections)

// Views

internal fun PlayerOverlayView.dismiss() {
    hideKeyboard()
    reset()
}

internal fun PlayerOverlayView.clear() = clearPin()
internal fun PlayNextView.showCountdown(secondsRemaining: Int) = onCountdownTick(secondsRemaining)
internal fun ChaptersView.handleKey(keyCode: Int): Boolean = dismissOnKey(keyCode)
internal fun SubtitlesSelectorView.handleKey(keyCode: Int): Boolean = hideOnBackKey(keyCode)
internal fun PlayerWrapper.sendErrorReport(error: AnalyticsError) = reportError(error)

/** The PIN the overlay's option carries. */
internal val app.overlayevents.PinSubmitted.option: String get() = pin

// The screen's handlers under the names of its function references

internal fun PlayerFragment.onChannelSwitched(config: PlayConfig) = playFromZapper(config)
internal fun PlayerFragment.onChapterTooltipShown(show: Boolean) = showChaptersTooltip(show)
