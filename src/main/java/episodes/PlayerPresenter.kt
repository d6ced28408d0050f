package episodes

import ae.VideoItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.VideoDisplay
import result.Result

/**
 * The tablet player's episodes dialog: the season of the episode playing, with that episode marked, and the
 * season's title. The dialog closes ([dismissEvent]) once its season has shown for [idleMs] without a touch, as the
 * player's controls hide after a while without one.
 */
class PlayerPresenter(
    private val seasonEpisodes: suspend (seriesId: String, seasonId: String?) -> Result<List<VideoItem>>,
    private val seasonTitle: suspend (seriesId: String, seasonId: String?) -> String?,
    private val idleMs: Long = IDLE_MS,
) : ViewModel() {

    private val display = MutableStateFlow<VideoDisplay>(VideoDisplay.Placeholder(PLACEHOLDER_ROWS))
    val episodes: Flow<VideoDisplay> = display

    private val season = MutableStateFlow("")
    val selectedSeason: Flow<String> = season

    private val dismissals = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val dismissEvent: Flow<Unit> = dismissals

    private var loading: Job? = null
    private var idle: Job? = null

    /** Loads the season [seasonId] of the series (its current one when null) with [videoId] marked; a failure hides the list. */
    fun loadEpisodes(seriesId: String, seasonId: String?, videoId: String) {
        loading?.cancel()
        idle?.cancel()
        display.value = VideoDisplay.Placeholder(PLACEHOLDER_ROWS)
        loading = viewModelScope.launch {
            season.value = seasonTitle(seriesId, seasonId).orEmpty()
            display.value = when (val result = seasonEpisodes(seriesId, seasonId)) {
                is Result.Success -> VideoDisplay.Episodes(result.value, result.value.indexOfFirst { it.id == videoId })
                is Result.Failure -> VideoDisplay.Episodes(emptyList(), -1)
            }
            onDialogTouched()
        }
    }

    /** The season comes whole (every page is read at once): there is no page after it to load. */
    fun loadNextPage() = Unit

    /** Nor one before it. */
    fun loadPreviousPage() = Unit

    /** The viewer touched the dialog: the wait before it closes starts again. */
    fun onDialogTouched() {
        idle?.cancel()
        idle = viewModelScope.launch {
            delay(idleMs)
            dismissals.emit(Unit)
        }
    }

    companion object {
        /** As long as the player's controls stay up without a touch (v2 PlayerUiView). */
        const val IDLE_MS = 6_000L
        private const val PLACEHOLDER_ROWS = 3
    }
}
