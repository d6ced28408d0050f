package tooltips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player5.StreamType
import app.search.model.ProfileSettingRequest
import detail.ContentInfo
import kotlinx.coroutines.launch
import playback.PlayerProgress
import tooltip.TooltipType

/**
 * Whether the profile in use has seen a screen's tooltip already ([isShown], yes when no profile
 * is chosen), and marking it seen ([setShown]) once it appears.
 */
class TooltipViewModel(
    private val isShown: suspend (ProfileSettingRequest) -> Boolean,
    private val setShown: suspend (ProfileSettingRequest) -> Unit,
    /** The index chosen in the item selector the screen opened (the tablet guide's day picker). */
    selectedIndex: kotlinx.coroutines.flow.Flow<Int?> = kotlinx.coroutines.flow.emptyFlow(),
) : ViewModel() {

    /** The day the tablet guide's day picker chose, by its index in the guide's days. */
    val epgDayIndex: kotlinx.coroutines.flow.Flow<Int> = kotlinx.coroutines.flow.flow { selectedIndex.collect { if (it != null) emit(it) } }

    private val seriesDetailTooltipShown = MutableLiveData<Boolean>()

    /** True when the series detail's tooltip was shown before (it then stays hidden). */
    val isSeriesDetailTooltipShown: LiveData<Boolean> = seriesDetailTooltipShown

    fun checkSeriesDetailTooltip() {
        viewModelScope.launch { seriesDetailTooltipShown.value = isShown(TooltipType.SERIES_DETAIL.request) }
    }

    fun onTooltipShown(type: TooltipType) {
        viewModelScope.launch { setShown(type.request) }
    }

    // The mobile player's first-use tooltips: each emits false to show its tooltip and true to hide it; offered once
    // per profile, one at a time (one offered while another shows waits until that one hides).

    private val tooltips = Tooltip.entries.associateWith { MutableLiveData<Boolean?>() }
    private val markers = MutableLiveData<Boolean?>()
    private var offered = mutableSetOf<Tooltip>()
    private val waiting = ArrayDeque<Tooltip>()

    val chaptersTooltip: LiveData<Boolean?> = tooltips.getValue(Tooltip.CHAPTERS)
    val fullscreenTooltip: LiveData<Boolean?> = tooltips.getValue(Tooltip.FULLSCREEN)
    val liveOnlyTooltip: LiveData<Boolean?> = tooltips.getValue(Tooltip.LIVE_ONLY_PLAYER)
    val backToLiveTooltip: LiveData<Boolean?> = tooltips.getValue(Tooltip.LIVE_PLAYER_BACK_TO_LIVE)
    val liveHudTooltip: LiveData<Boolean?> = tooltips.getValue(Tooltip.LIVE_PLAYER_HUD)
    val restartTooltip: LiveData<Boolean?> = tooltips.getValue(Tooltip.LIVE_PLAYER_RESTART)
    val vodTooltip: LiveData<Boolean?> = tooltips.getValue(Tooltip.VOD_PLAYER)

    /** Whether the seek bar shows the chapter marks (content with chapters). */
    val chapterMarkers: LiveData<Boolean?> = markers

    /** The stream's first progress offers the tooltip of its kind: live HUD, restart or VOD. */
    fun onProgress(streamType: StreamType, progress: PlayerProgress) {
        if (progress.isAd) return
        when (streamType) {
            StreamType.LIVE -> offer(if (progress.isAtLiveEdge) Tooltip.LIVE_PLAYER_HUD else Tooltip.LIVE_PLAYER_BACK_TO_LIVE)
            StreamType.RESTART -> offer(Tooltip.LIVE_PLAYER_RESTART)
            StreamType.VOD, StreamType.REPLAY -> offer(Tooltip.VOD_PLAYER)
        }
    }

    fun onFullContentAvailable(content: ContentInfo) {
        markers.value = content.chapters.isNotEmpty()
        offer(Tooltip.FULLSCREEN)
    }

    fun showChaptersTooltip() = offer(Tooltip.CHAPTERS)

    /** A tap on the player hides the tooltips on screen. */
    fun onUserInteraction() = onTooltipsHidden()

    fun onTooltipsHidden() {
        tooltips.values.filter { it.value == false }.forEach { it.value = true }
        waiting.removeFirstOrNull()?.let(::show)
    }

    /**
     * A new player screen starts with no tooltip on screen or waiting, and asks the profile in use (another one
     * perhaps) whether it saw each.
     */
    fun onScreenStarted() {
        waiting.clear()
        offered.clear()
        onTooltipsHidden()
    }

    /** The screen did not show [tooltip] (an overlay or the cast status lay there): it is not on screen and may come later. */
    fun onTooltipDeclined(tooltip: Tooltip) {
        tooltips.getValue(tooltip).value = null
        offered -= tooltip
        waiting.removeFirstOrNull()?.let(::show)
    }

    fun onTooltipShown(tooltip: Tooltip) = markShown(tooltip)

    fun onChapterSelected() {
        if (tooltips.getValue(Tooltip.CHAPTERS).value == false) tooltips.getValue(Tooltip.CHAPTERS).value = true
    }

    fun markShown(tooltip: Tooltip) {
        viewModelScope.launch { setShown(tooltip) }
    }

    private fun offer(tooltip: Tooltip) {
        if (!offered.add(tooltip)) return
        viewModelScope.launch {
            if (!isShown(tooltip)) show(tooltip)
        }
    }

    private fun show(tooltip: Tooltip) {
        if (tooltips.values.any { it.value == false }) waiting += tooltip else tooltips.getValue(tooltip).value = false
    }
}
