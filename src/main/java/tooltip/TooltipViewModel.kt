package tooltip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player5.StreamType
import detail.ContentInfo
import kotlinx.coroutines.launch
import playback.PlayerProgress
import tooltips.Tooltip

/**
 * The mobile player's first-use tooltips. Each emits false to show its tooltip and true to hide it; a tooltip is
 * offered once per profile ([isShown]/[setShown] read and store the profile setting).
 */
class TooltipViewModel(
    private val isShown: suspend (Tooltip) -> Boolean,
    private val setShown: suspend (Tooltip) -> Unit,
) : ViewModel() {

    private val tooltips = Tooltip.entries.associateWith { MutableLiveData<Boolean?>() }
    private val markers = MutableLiveData<Boolean?>()
    private var offered = mutableSetOf<Tooltip>()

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
            if (!isShown(tooltip)) tooltips.getValue(tooltip).value = false
        }
    }
}
