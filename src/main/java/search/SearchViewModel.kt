package search

import ae.VideoItem
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.SeriesTile
import app.content.VideoTile
import app.search5.LegacySearch
import app.search5.SearchVideos
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.Result
import search3.SearchCombined
import searchmodel.SearchCombinedDisplay
import seriesmodel.SeriesItem
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The mobile search: a typed query's series and videos ([search]: the first search, both at
 * once; the second search: its programmes, series and movies), then, where [searchVideos] pages the
 * videos, the next pages as the results are scrolled to their end. A new query cancels the one still
 * running; an empty query shows nothing. Options are offered to profiles other than kids'. A tap on
 * the overlay (shown while the search field has focus) cancels the typing.
 */
class SearchViewModel(
    private val search: suspend (String) -> Result<SearchCombined>,
    private val searchVideos: SearchVideos?,
    private val isKidsProfile: suspend () -> Boolean,
) : ViewModel() {

    /** The first search: series and videos, the videos paged. */
    constructor(legacySearch: LegacySearch, searchVideos: SearchVideos, isKidsProfile: suspend () -> Boolean) :
        this(legacySearch::search, searchVideos, isKidsProfile)

    private val combinedData = MutableLiveData<SearchCombinedDisplay>(SearchCombinedDisplay.Idle)
    private val moreVideosData = MutableLiveData<List<VideoItem>>()
    private val paginationData = MutableLiveData(false)
    private val optionsData = MutableLiveData<Boolean>()
    private val cancelledData = OnceLiveData<Boolean>()

    private var query = ""
    private var videos = emptyList<VideoItem>()
    private var hasMoreVideos = false
    private var searchJob: Job? = null
    private var pageJob: Job? = null

    init {
        viewModelScope.launch { optionsData.value = !isKidsProfile() }
    }

    fun combined(): LiveData<SearchCombinedDisplay> = combinedData

    /** All videos found so far, once a further page has come in. */
    fun moreVideos(): LiveData<List<VideoItem>> = moreVideosData

    fun paginationLoading(): LiveData<Boolean> = paginationData

    fun optionsEnabled(): LiveData<Boolean> = optionsData

    /** Each cancel once: true while the search field has focus. */
    fun cancelled(): LiveData<Boolean> = cancelledData

    fun onQueryChanged(query: String) {
        val term = query.trim()
        if (term == this.query && combinedData.value !is SearchCombinedDisplay.Error) return
        this.query = term
        search()
    }

    fun onRetryClicked() = search()

    fun onOverlayClicked() {
        cancelledData.value = true
    }

    fun loadMore() {
        val searchVideos = searchVideos ?: return
        if (!hasMoreVideos || pageJob?.isActive == true || searchJob?.isActive == true) return
        val term = query
        paginationData.value = true
        pageJob = viewModelScope.launch {
            // The search API pages by offset: the next page starts after the videos shown.
            val page = searchVideos.search(term, page = videos.size, pageSize = PAGE_SIZE)
            paginationData.value = false
            if (page is Result.Success) {
                hasMoreVideos = page.value.size >= PAGE_SIZE
                videos = videos + page.value.filterIsInstance<VideoTile>().map(::videoItem)
                moreVideosData.value = videos
            }
        }
    }

    private fun search() {
        searchJob?.cancel()
        pageJob?.cancel()
        paginationData.value = false
        hasMoreVideos = false
        val term = query
        if (term.isEmpty()) {
            combinedData.value = SearchCombinedDisplay.Idle
            return
        }
        combinedData.value = SearchCombinedDisplay.Loading
        searchJob = viewModelScope.launch {
            combinedData.value = when (val found = search(term)) {
                is Result.Failure -> SearchCombinedDisplay.Error
                is Result.Success -> {
                    val series = found.value.series.filterIsInstance<SeriesTile>().map(::seriesItem)
                    videos = found.value.videos.filterIsInstance<VideoTile>().map(::videoItem)
                    hasMoreVideos = searchVideos != null && found.value.videos.size >= PAGE_SIZE
                    if (series.isEmpty() && videos.isEmpty()) SearchCombinedDisplay.NoResults(term)
                    else SearchCombinedDisplay.Results(series, videos)
                }
            }
        }
    }

    private fun seriesItem(tile: SeriesTile) = SeriesItem(
        id = tile.id,
        title = tile.title,
        imageUrl = tile.image.landscapeUrl.medium.ifEmpty { tile.image.portraitUrl.medium },
    )

    private fun videoItem(tile: VideoTile) = VideoItem(
        id = tile.id,
        title = tile.title,
        subtitle = tile.subtitle ?: tile.formattedEpisodeNumbering.orEmpty(),
        seriesId = tile.seriesId,
        imageUrl = tile.image,
        duration = tile.formattedDuration,
    )

    /** A LiveData whose value reaches an observer once, not again after the view is recreated. */
    private class OnceLiveData<T> : MutableLiveData<T>() {
        private val pending = AtomicBoolean(false)

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
        }

        override fun setValue(value: T?) {
            pending.set(true)
            super.setValue(value)
        }
    }

    private companion object {
        /** As many videos as the first search asks for. */
        const val PAGE_SIZE = 20
    }
}
