/*
 * Keeps one request per dialog and rebuilds the dialog's state from it whenever load or onResume
 * runs refresh. refresh fills in a content that came without a title and reads progress and
 * chapters for a signed-in profile. It also decides whether the reminder button shows and is set,
 * then hands everything to ready, which picks the buttons, duration, broadcaster, upsell and
 * progress bar. A new refresh cancels the previous one, and onPause cancels it. select and
 * registerReminder act on the latest request's content.
 */
package videodetails

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.VideoLength
import app.chapter.Chapter
import app.content.ChannelType
import app.format.TagFactory
import app.player5.StreamType
import detail.DetailContent
import detail.VideoDetails
import epg.ProgressInfo
import epg.ReminderRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.videodetailsdialog.model.PlayButtonsState
import nl.norvovo.mobile.presentation.ui.videodetailsdialog.model.VideoDetailsDisplay
import nl.norvovo.shared.data.infi.init.model.ProgressItemEntity
import nl.norvovo.shared.data.reminder.ReminderRepository
import nl.norvovo.shared.domain.player.v2.model.DetailUi
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterInfo
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import playback.ClickAction
import playback.PlayStartPosition
import subscription.SubscriptionFeature
import timber.log.Timber
import upsell.UpsellInfo

/**
 * The video details dialog's data: the content handed over (as the service tells it when only its
 * ids came), with the signed-in profile's progress
 * on it, its chapters, whether a reminder is set for it, and the play buttons that fit (a video, a
 * programme on air, one that is over, or one still to come); a play button's choice becomes the
 * player's [PlayConfig].
 */
class VideoDetailsViewModel(
    private val resources: Resources,
    private val tagFactory: TagFactory,
    private val authorization: suspend () -> String?,
    /** The profile's progress on a video (by content id) or a programme (by location id). */
    private val progressOf: suspend (auth: String, contentId: String, locationId: String?) -> ProgressItemEntity?,
    private val chaptersOf: suspend (auth: String, contentId: String) -> List<Chapter>,
    /** The service's detail of a content handed over by its ids only (the player's details button). */
    private val contentOf: suspend (auth: String?, content: DetailContent) -> DetailContent?,
    private val reminderRepository: ReminderRepository,
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000 },
) : ViewModel() {

    private val display = MutableStateFlow<VideoDetailsDisplay>(VideoDetailsDisplay.Loading)
    val videoDetailsDisplay: StateFlow<VideoDetailsDisplay> = display

    private val reminderVisible = MutableStateFlow(false)
    val reminderButtonVisible: StateFlow<Boolean> = reminderVisible

    private val reminderSet = MutableStateFlow(false)
    val reminderActive: StateFlow<Boolean> = reminderSet

    // With one extra buffer slot, emit returns without waiting for a slow collector; a value sent
    // while nothing collects is not kept.
    private val reminderSuccess = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val registerReminderSuccess: SharedFlow<Boolean> = reminderSuccess

    private val player = MutableSharedFlow<PlayConfig>(extraBufferCapacity = 1)
    val playerConfig: SharedFlow<PlayConfig> = player

    private val chapter = MutableStateFlow<Pair<Int, Chapter>?>(null)

    /** The chapter chosen in the dialog (its index and mark), for the player to seek to. */
    val selectedChapter: StateFlow<Pair<Int, Chapter>?> = chapter

    // Null until the first load, so refresh, select and registerReminder do nothing before it.
    private var request: Request? = null
    // Seconds to continue from. It is 0 when there is no progress or the content is fully watched,
    // which also picks the buttons without progress.
    private var progressSeconds: Int = 0
    private var loading: Job? = null

    private class Request(
        var content: DetailContent,
        val channelName: String?,
        val channelId: String?,
        val hideProgress: Boolean,
        val showControlsOnStart: Boolean,
        val autoPlay: Boolean,
        val showChapters: Boolean,
    )

    fun load(
        content: DetailContent,
        channelName: String?,
        channelId: String?,
        hideProgress: Boolean,
        showControlsOnStart: Boolean,
        autoPlay: Boolean,
        showChapters: Boolean,
    ) {
        request = Request(content, channelName, channelId, hideProgress, showControlsOnStart, autoPlay, showChapters)
        display.value = VideoDetailsDisplay.Loading
        refresh()
    }

    /** Brings the progress, the reminder and the buttons up to date when the dialog is back. */
    fun onResume() {
        // isActive != true covers both no job yet and a finished or cancelled one, so a refresh
        // still running is left alone.
        if (loading?.isActive != true) refresh()
    }

    fun onPause() {
        loading?.cancel()
    }

    private fun refresh() {
        val r = request ?: return
        loading?.cancel()
        loading = viewModelScope.launch {
            val auth = authorization()
            // An empty title marks a content handed over by its ids only. When the lookup fails or
            // returns null, the content stays as it was.
            if (r.content.title().isEmpty()) {
                runCatching { contentOf(auth, r.content) }
                    .onFailure { if (it is CancellationException) throw it; Timber.e(it, "Failed to load the content %s", r.content.contentId()) }.getOrNull()?.let { r.content = it }
            }
            val c = r.content
            // CancellationException is rethrown in each runCatching, so a cancel from onPause or a
            // newer refresh stops the coroutine instead of counting as a failed load. Without an
            // authorization there is no progress.
            val progress = auth?.let { a ->
                runCatching { progressOf(a, c.contentId(), c.locationId()) }
                    .onFailure { if (it is CancellationException) throw it; Timber.e(it, "Failed to load the progress of %s", c.contentId()) }.getOrNull()
            }
            // A fully watched progress counts as none: 3600 of 3600 seconds marked fully watched
            // gives 0, so no continue button is offered.
            progressSeconds = progress?.takeIf { it.isFullyWatched != true }?.progress ?: 0
            val chapters = if (r.showChapters && auth != null) {
                runCatching { chaptersOf(auth, c.contentId()) }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
            } else {
                emptyList()
            }
            val start = c.startEpochSeconds()
            val now = nowEpochSeconds()
            // Only a programme with a location id whose start is still ahead gets the reminder
            // button. With a start of 1000, now at 900 is upcoming and now at 1000 is not.
            val upcoming = c.locationId() != null && start != null && start > now
            reminderVisible.value = upcoming
            reminderSet.value = upcoming && reminderRepository.isSet(c.locationId()!!)
            display.value = ready(r, c, progress, chapters, auth != null, now)
        }
    }

    // The now passed in is the time refresh read, so live, upcoming and the buttons agree with
    // each other.
    private fun ready(r: Request, c: DetailContent, progress: ProgressItemEntity?, chapters: List<Chapter>, signedIn: Boolean, now: Long): VideoDetailsDisplay.Ready {
        val live = isLive(c, now)
        val hasProgress = progressSeconds > 0
        val buttons = when {
            // The cases are tried in order. Without a location id or start, the content is a
            // video. For a programme from 1000 to 4600: at 2000 it is live; at 500 its buttons are
            // disabled; at 5000 it replays if allowed and is otherwise disabled. Saved progress
            // picks the PROGRESS variant.
            c.locationId() == null || c.startEpochSeconds() == null -> if (hasProgress) PlayButtonsState.VOD_PROGRESS else PlayButtonsState.VOD
            live -> if (hasProgress) PlayButtonsState.LIVE_PROGRESS else PlayButtonsState.LIVE
            c.startEpochSeconds()!! > now || !c.isReplayAllowed() -> PlayButtonsState.DISABLED
            else -> if (hasProgress) PlayButtonsState.REPLAY_PROGRESS else PlayButtonsState.REPLAY
        }
        // The elvis binds before !=, so this checks whether the content or the request gives a
        // channel id; the content's own id wins.
        val detailUi = if (c.locationId() != null && c.channelId() ?: r.channelId != null) {
            DetailUi.Epg(c.channelId() ?: r.channelId!!, c.locationId()!!, c.startEpochSeconds())
        } else {
            DetailUi.Vod
        }
        // The duration, or end minus start, is rounded up to whole minutes: 61 s gives 2 and 3600
        // s gives 60. With neither, it is null and the duration text is empty.
        val minutes = (c.durationSeconds() ?: c.endEpochSeconds()?.let { end -> c.startEpochSeconds()?.let { (end - it).toInt() } })
            ?.let { (it + 59) / 60 }
        val broadcaster = c.broadcaster()?.let { b ->
            b.logoUrl()?.let { BroadcasterInfo.Logo(it, null) } ?: BroadcasterInfo.Text(b.name())
        } ?: BroadcasterInfo.None
        val upsell = c.missingSubscriptionFeature()?.let { feature ->
            val plan = if (feature == SubscriptionFeature.Premium.value) SubscriptionFeature.Premium else SubscriptionFeature.Product(feature)
            UpsellInfo(resources.getString(R.string.video_details_upsell), null, plan)
        }
        return VideoDetailsDisplay.Ready(
            details = VideoDetails(c, c.subtitle() ?: r.channelName ?: c.channelName(), minutes?.let { resources.getString(R.string.video_details_duration, it) }.orEmpty(), detailUi),
            playConfig = playConfig(r, ClickAction.PLAY),
            chapters = chapters,
            broadcaster = broadcaster,
            watchlistEnabled = signedIn,
            progress = progressInfo(progress, live),
            tags = if (live) listOf(tagFactory.createTag(ChannelType.LIVE, VideoLength.NORMAL)) else emptyList(),
            buttonsState = buttons,
            upsell = upsell,
        )
    }

    private fun isLive(c: DetailContent, now: Long): Boolean {
        val start = c.startEpochSeconds() ?: return false
        val end = c.endEpochSeconds() ?: return false
        // until excludes the end: for a programme from 100 to 200, now 199 is live and 200 is not.
        // A missing start or end is never live.
        return now in start until end
    }

    private fun progressInfo(progress: ProgressItemEntity?, live: Boolean): ProgressInfo? {
        // Uses the raw progress rather than progressSeconds, so a fully watched content still
        // shows a full bar. A missing progress, or a duration of 0 or less, gives no bar.
        val seconds = progress?.progress ?: return null
        val duration = progress.duration?.takeIf { it > 0 } ?: return null
        // For 900 of 3600 seconds the bar is 25% and the time left is (2700 + 59) / 60 = 45
        // minutes. Progress past the duration clamps to 100% and 0 minutes.
        val percent = if (progress.isFullyWatched == true) 100 else (seconds * 100 / duration).coerceIn(0, 100)
        val minutesLeft = ((duration - seconds).coerceAtLeast(0) + 59) / 60
        return ProgressInfo(
            percent,
            if (live) R.drawable.epg_progress_drawable else R.drawable.vod_progress_drawable,
            resources.getString(R.string.video_details_time_left, minutesLeft),
            resources.getString(R.string.video_details_progress_description, percent),
        )
    }

    /** Plays what the button says: from the progress on, live, from the start, or as it comes. */
    fun select(action: ClickAction) {
        val r = request ?: return
        // tryEmit does not wait; it succeeds while the flow's one buffer slot is free.
        player.tryEmit(playConfig(r, action))
    }

    private fun playConfig(r: Request, action: ClickAction): PlayConfig {
        val c = r.content
        val position = when (action) {
            ClickAction.CONTINUE -> PlayStartPosition.SpecifiedPadding(progressSeconds * 1000L, 0)
            ClickAction.RESTART -> PlayStartPosition.SpecifiedPadding(0, 0)
            else -> PlayStartPosition.DefaultPadding
        }
        val locationId = c.locationId()
        val channelId = c.channelId() ?: r.channelId
        // Live is judged at the click's time, not at refresh's, so a programme that ended while
        // the dialog was open takes the replay branch.
        val live = isLive(c, nowEpochSeconds())
        return when {
            // Without both a location id and a channel id, the content plays as a video from the
            // chosen position.
            locationId == null || channelId == null -> PlayConfig.createForContent(
                c.contentId(), preferredStartPosition = position, autoPlay = r.autoPlay, showControlsOnStart = r.showControlsOnStart,
            )
            // Play and Live on a programme on air join the channel's live stream, where the start
            // position is not passed.
            live && action == ClickAction.LIVE || live && action == ClickAction.PLAY -> PlayConfig.createForChannel(
                channelId, listOf(StreamType.LIVE), autoPlay = r.autoPlay, showControlsOnStart = r.showControlsOnStart,
            )
            live -> PlayConfig.create(
                isLive = true, isVod = false, c.contentId(), locationId, channelId, listOf(StreamType.RESTART), position,
                autoPlay = r.autoPlay, showControlsOnStart = r.showControlsOnStart,
            )
            else -> PlayConfig.createForContent(
                c.contentId(), locationId, listOf(StreamType.REPLAY), position, autoPlay = r.autoPlay, showControlsOnStart = r.showControlsOnStart,
            )
        }
    }

    fun selectChapter(index: Int, chapter: Chapter) {
        this.chapter.value = index to chapter
    }

    /** Stores a reminder for the programme still to come, with an alarm at its start. */
    fun registerReminder(request: ReminderRequest) {
        // Only a reminder for the location of the content shown is stored. A request for another
        // location, or a content without a start, is ignored.
        val c = this.request?.content?.takeIf { it.locationId() == request.locationId } ?: return
        val start = c.startEpochSeconds() ?: return
        viewModelScope.launch {
            if (reminderRepository.isSet(request.locationId)) return@launch
            reminderRepository.add(request.contentId, request.locationId, request.title, start, c.endEpochSeconds() ?: start)
            reminderSet.value = true
            reminderSuccess.emit(true)
        }
    }
}
