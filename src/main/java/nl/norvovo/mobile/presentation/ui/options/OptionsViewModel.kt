package nl.norvovo.mobile.presentation.ui.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import extensions.asSingleEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.options.model.OptionItem
import nl.norvovo.mobile.presentation.ui.options.model.OptionType
import nl.norvovo.mobile.presentation.ui.options.model.OptionsModel

/**
 * State of the kebab sheet, shared by the screen that opens it and the sheet (both take the
 * activity's instance). A screen opens it for one video or series; the option the user picks is
 * handed back through [selections] for that screen to carry out, and the sheet closes. A watchlist or
 * tracking pick is carried out here, at the service ([setOnWatchlist], [setTracked]: add or remove,
 * true when taken), and [refresh] fires when it is done.
 */
class OptionsViewModel(
    private val setOnWatchlist: suspend (String, Boolean) -> Boolean = { _, _ -> false },
    private val setTracked: suspend (String, Boolean) -> Boolean = { _, _ -> false },
    /** Whether the profile follows a series (null when no one is signed in or it can't be had). */
    private val isTracked: suspend (String) -> Boolean? = { null },
) : ViewModel() {

    /** The option picked in the sheet and the content it was opened for. */
    data class OptionSelection(val type: OptionType, val contentId: String)

    private val model = MutableStateFlow<OptionsModel?>(null)
    private val dismissals = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val picked = MutableSharedFlow<OptionSelection>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private var contentId: String? = null
    private val changed = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun options(): Flow<OptionsModel> = model.filterNotNull()

    fun dismissEvents(): Flow<Unit> = dismissals

    fun selections(): Flow<OptionSelection> = picked

    /**
     * Options of a video: watchlist add or remove (by its current state), remove from continue
     * watching when it is listed there, and share.
     */
    fun showVideoOptions(
        coordinates: Coordinates?,
        videoId: String,
        isOnWatchlist: Boolean,
        isInContinueWatching: Boolean = false,
    ) {
        val types = buildList {
            add(if (isOnWatchlist) OptionType.REMOVE_FROM_WATCHLIST else OptionType.ADD_TO_WATCHLIST)
            if (isInContinueWatching) add(OptionType.REMOVE_FROM_CONTINUE_WATCHING)
            add(OptionType.SHARE)
        }
        show(videoId, types, coordinates)
    }

    /** Options of a series: follow or stop following (by its current state) and share. */
    fun showSeriesOptions(coordinates: Coordinates?, seriesId: String, isTracked: Boolean) {
        val track = if (isTracked) OptionType.UNTRACK_SERIES else OptionType.TRACK_SERIES
        show(seriesId, listOf(track, OptionType.SHARE), coordinates)
    }

    private fun show(id: String, types: List<OptionType>, coordinates: Coordinates?) {
        contentId = id
        model.value = OptionsModel(types.map(::OptionItem), coordinates)
    }

    /** Hands the option on for the content the sheet was opened for, then closes the sheet. */
    fun onOptionClicked(type: OptionType) {
        contentId?.let { id ->
            picked.tryEmit(OptionSelection(type, id))
            when (type) {
                OptionType.ADD_TO_WATCHLIST, OptionType.REMOVE_FROM_WATCHLIST -> change { setOnWatchlist(id, type == OptionType.ADD_TO_WATCHLIST) }
                OptionType.TRACK_SERIES, OptionType.UNTRACK_SERIES -> change { setTracked(id, type == OptionType.TRACK_SERIES) }
                else -> Unit
            }
        }
        dismissals.tryEmit(Unit)
    }

    private fun change(call: suspend () -> Unit) {
        viewModelScope.launch { call(); changed.emit(Unit) }
    }

    // The series detail's episode options and what it carries out of them.
    private val videoIds = mutableSetOf<String>()

    /** Options of an episode of a series ([isInSeries]): as of any video. */
    fun showOptions(
        coordinates: Coordinates?,
        video: ae.VideoItem,
        @Suppress("UNUSED_PARAMETER") source: source.ContentSource,
        @Suppress("UNUSED_PARAMETER") page: analytics.PageType,
        @Suppress("UNUSED_PARAMETER") isInSeries: Boolean,
    ) {
        videoIds += video.id
        showVideoOptions(coordinates, video.id, video.isOnWatchlist)
    }

    /** Options of an episode in the tablet player's episodes dialog ([source] and [screen] are for tracking). */
    fun showOptions(coordinates: Coordinates?, video: ae.VideoItem, @Suppress("UNUSED_PARAMETER") source: Any?, @Suppress("UNUSED_PARAMETER") screen: analytics.AnalyticsScreen) {
        videoIds += video.id
        showVideoOptions(coordinates, video.id, video.isOnWatchlist)
    }

    // Each pick reaches the screen that observes while it is made, once: the picks are collected only while a
    // screen observes (no timeout), so none is held for the next screen of that kind.

    /** A video picked for sharing, handed to the screen once. */
    val videoToShare: LiveData<String> = picked.filter { it.type == OptionType.SHARE && it.contentId in videoIds }.map { it.contentId }.asLiveData(timeoutInMs = 0).asSingleEvent()

    /** Another item (a series) picked for sharing, handed to the screen once. */
    val itemToShare: LiveData<String> = picked.filter { it.type == OptionType.SHARE && it.contentId !in videoIds }.map { it.contentId }.asLiveData(timeoutInMs = 0).asSingleEvent()

    /** A watchlist or tracking change was carried out at the service: the screen loads the item again. */
    val refresh: LiveData<Unit> = changed.asLiveData().asSingleEvent()

    // The search results' options, and what they share with the title the share sheet shows.
    private val titles = mutableMapOf<String, String>()

    fun openVideoOptions(
        coordinates: Coordinates?,
        video: ae.VideoItem,
        @Suppress("UNUSED_PARAMETER") contentKind: content.ContentKind,
        @Suppress("UNUSED_PARAMETER") pageType: analytics.PageType,
    ) {
        videoIds += video.id
        titles[video.id] = video.title
        showVideoOptions(coordinates, video.id, video.isOnWatchlist)
    }

    fun openSeriesOptions(
        coordinates: Coordinates?,
        series: seriesmodel.SeriesItem,
        @Suppress("UNUSED_PARAMETER") contentKind: content.ContentKind,
        @Suppress("UNUSED_PARAMETER") pageType: analytics.PageType,
    ) {
        titles[series.id] = series.title
        // The sheet waits for the series' state at the service, not showing the last item's options meanwhile.
        model.value = null
        viewModelScope.launch { showSeriesOptions(coordinates, series.id, isTracked(series.id) == true) }
    }

    // Taken from the picks themselves: a mapping of videoToShare would hand a new observer its last value.
    private val videoModelToShare: LiveData<video.VideoModel> =
        picked.filter { it.type == OptionType.SHARE && it.contentId in videoIds }.map { video.VideoModel(it.contentId, titles[it.contentId].orEmpty()) }.asLiveData(timeoutInMs = 0).asSingleEvent()

    fun videoToShare(): LiveData<video.VideoModel> = videoModelToShare

    // The typed video overview's options (in continue watching with its removal).
    fun showOptions(
        coordinates: Coordinates?,
        video: ae.VideoItem,
        isContinueWatching: Boolean,
        @Suppress("UNUSED_PARAMETER") playbackSource: analytics.PlaybackSource?,
        @Suppress("UNUSED_PARAMETER") origin: analytics.ContentOrigin,
    ) {
        videoIds += video.id
        titles[video.id] = video.title
        showVideoOptions(coordinates, video.id, video.isOnWatchlist, isContinueWatching)
    }

    /** The id of each video picked for removal from continue watching; the screen removes it and loads again. */
    val continueWatchingRefreshed: LiveData<String> =
        picked.filter { it.type == OptionType.REMOVE_FROM_CONTINUE_WATCHING }.map { it.contentId }.asLiveData(timeoutInMs = 0).asSingleEvent()

    /** A video picked for sharing, as the share model takes it. */
    val dynamicLinkRequests: LiveData<video.VideoModel> get() = videoToShare()

    private val seriesModelToShare: LiveData<series.SeriesModel> =
        picked.filter { it.type == OptionType.SHARE && it.contentId !in videoIds }.map { series.SeriesModel(it.contentId, titles[it.contentId].orEmpty()) }.asLiveData(timeoutInMs = 0).asSingleEvent()

    fun seriesToShare(): LiveData<series.SeriesModel> = seriesModelToShare
}
