/*
 * Drives a series episode list in two modes and publishes the results as LiveData state. When
 * there is no selected episode id, or the series detail sets isLocked, episodes come in offset
 * pages of 10 through getEpisodes. Otherwise a window of up to 10 episodes on each side of the
 * selected one is fetched through getSurroundingEpisodes, then extended from its first or last
 * episode. setupSeries must run first, since it stores the ids and loads the detail that sets
 * isLocked, and every later call checks that flag to pick the mode.
 */
package app.series.episodes

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.content.VideoTile
import episodes.EpisodesLoadState
import episodes.EpisodesLoadState.LoadingDirection
import episodes.SeasonsLoadState
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import events.MutableStateFlowHolder
import logging.Logger
import app.mapping2.ContentItemMapper
import app.model.VideoModel
import app.broadcast.NotificationDisplay
import app.broadcast.NotificationDisplay.DisplayTime
import app.broadcast.Sentiment
import app.paging.PaginationInfo
import app.res.StringIds2
import result.onError
import result.onSuccess
import broadcast.Season
import broadcast.SeriesDetail
import suspendresult.onSuccessSuspend
import usecases.GetEpisodes
import usecases.GetSeriesDetail
import usecases.GetSurroundingEpisodes

class SeriesEpisodesViewModel(
    private val resources: Resources,
    private val getSeriesDetail: GetSeriesDetail,
    private val getEpisodes: GetEpisodes,
    private val getSurroundingEpisodes: GetSurroundingEpisodes,
    private val getProgressPercentage: UserInitFetcher,
    private val videoModelMapper: ContentItemMapper,
    private val isSeriesTracked: UserInitRefresher
) : ViewModel() {

    private var seriesId: String? = null
    private var selectedEpisodeId: String? = null
    private var episodeId: String? = null
    private var isLocked = false
    /**
     * Starts false and becomes true only in resetState, so offset paging does nothing until
     * changeEpisode or reloadCurrentEpisode has reset the state.
     */
    private var hasMorePages = false
    private var episodeOffset = 0
    /**
     * In offset mode this holds the offset of the last requested page, not a list position; -1
     * means no page has been requested since the last reset.
     */
    private var selectedIndex = -1
    private var seasons: List<Season> = mutableListOf()
    /**
     * Anchor-mode list; its first and last ids become the anchors for loading further episodes.
     */
    private var episodeModels = mutableListOf<VideoModel>()
    private var isReloadAllowed = false


    /**
     * Offset-mode list, grown by one page per successful getEpisodes call.
     */
    private var loadedEpisodes = mutableListOf<VideoModel>()
    /**
     * currentId holds the edge episode id used as the next anchor, and lastLoadedId holds the
     * anchor of the last request from that edge; equal values block a repeat request.
     */
    private var previousPagination = PaginationInfo()
    private var nextPagination = PaginationInfo()

    private val seasonsStateHolder = MutableStateFlowHolder<SeasonsLoadState>()
    val seriesDetailState: LiveData<SeasonsLoadState> = seasonsStateHolder

    private val episodesStateHolder = MutableStateFlowHolder<EpisodesLoadState>()
    val episodeState: LiveData<EpisodesLoadState> = episodesStateHolder
    private val loadMutex = Mutex()


    /**
     * Only stores the ids and loads the series detail, while episodes load on later calls. A null
     * seriesId makes both series and page loads return without doing anything.
     */
    fun setupSeries(seriesId: String?, selectedEpisodeId: String?, episodeId: String?, identifyPlaylistReload: Boolean) {
        this.seriesId = seriesId
        this.selectedEpisodeId = selectedEpisodeId
        this.episodeId = episodeId
        isReloadAllowed = identifyPlaylistReload
        loadSeriesDetail()
    }

    /**
     * In offset mode, a repeat of the current episode id reloads when allowed, and any other id
     * resets and loads from offset 0. In anchor mode any change reloads the window around the
     * selected episode.
     */
    fun onEpisodeChanged(episodeId: String?) {
        if (shouldSkipFetch()) {
            if (isReloadAllowed && episodeId == this.episodeId) {
                reloadCurrentEpisode()
            } else {
                changeEpisode(episodeId)
            }
            return
        }
        reloadCurrentEpisode()
    }

    fun loadNextEpisodes() {
        if (shouldSkipFetch()) {
            loadEpisodes()
            return
        }
        // Stops when the last window showed nothing more past the edge, or when a request from
        // this same edge was already sent. A load that adds no new episodes leaves the last id
        // unchanged, so no further request follows.
        if (!nextPagination.hasMore || nextPagination.lastLoadedId == nextPagination.currentId) {
            return
        }
        nextPagination.lastLoadedId = nextPagination.currentId
        postEpisodeListUpdate(episodeModels, LoadingDirection.DOWN)
        // Anchoring on the last episode with 0 before and 10 after extends the list downward.
        fetchSurroundingEpisodes(nextPagination.currentId, 0, 10)
    }

    fun loadPreviousEpisodes() {
        if (shouldSkipFetch()) return
        if (!previousPagination.hasMore || previousPagination.lastLoadedId == previousPagination.currentId) {
            return
        }
        previousPagination.lastLoadedId = previousPagination.currentId
        postEpisodeListUpdate(episodeModels, LoadingDirection.UP)
        // Mirror of the downward case: 10 before the first episode and none after.
        fetchSurroundingEpisodes(previousPagination.currentId, 10, 0)
    }

    private fun loadEpisodes() {
        val currentSeriesId = seriesId ?: return
        viewModelScope.launch {
            // The lock is held across the getEpisodes call, so page requests run one after another
            // and each sees the offset advanced by the one before.
            loadMutex.withLock {
                // Skip when everything is loaded or this page is already requested
                if (!hasMorePages || selectedIndex == episodeOffset) return@withLock
                // Once a page has been requested, the loaded items stay visible with a loading
                // marker below; only a first load with nothing loaded shows the full loading
                // state.
                if (selectedIndex >= 0) {
                    postEpisodeListUpdate(loadedEpisodes, LoadingDirection.DOWN)
                } else if (loadedEpisodes.isEmpty()) {
                    episodesStateHolder.value = EpisodesLoadState.Loading(10)
                }
                selectedIndex = episodeOffset

                getEpisodes(currentSeriesId, episodeId, episodeOffset)
                    .onError(::onSeriesEpisodesError)
                    .onSuccessSuspend(::onSeriesEpisodesSuccess)
            }
        }
    }

    private fun fetchSurroundingEpisodes(episodeId: String?, before: Int, after: Int) {
        viewModelScope.launch {
            // isLocked is passed through to the use case. These requests are not serialized by
            // loadMutex.
            getSurroundingEpisodes(episodeId, before, after, isLocked)
                .onError(::onSurroundingEpisodesError)
                .onSuccessSuspend { list -> updateEpisodeWindow(list, episodeId, before, after) }
        }
    }

    /**
     * Returns -1 when the selected episode is not in the current window.
     */
    private fun findSelectedIndex(): Int =
        episodeModels.indexOfFirst { it.id == selectedEpisodeId }

    /**
     * Selects the mode: true means offset paging, false means anchor windows around the selected
     * episode.
     */
    private fun shouldSkipFetch(): Boolean = selectedEpisodeId.isNullOrEmpty() || isLocked

    private fun changeEpisode(episodeId: String?) {
        this.episodeId = episodeId
        resetState()
        loadEpisodes()
    }

    private fun loadSeriesDetail() {
        val currentSeriesId = seriesId ?: return
        viewModelScope.launch {
            getSeriesDetail(currentSeriesId)
                .onError(::onSeriesDetailError)
                .onSuccess(::onSeriesDetailSuccess)
        }
    }

    /**
     * Needs a selected episode id. Asking for 10 before and 10 after makes updateEpisodeWindow
     * replace the list and pass the selection as the scroll target.
     */
    private fun reloadCurrentEpisode() {
        val activeEpisodeId = selectedEpisodeId ?: return
        resetState()
        episodesStateHolder.value = EpisodesLoadState.Loading(10)
        fetchSurroundingEpisodes(activeEpisodeId, 10, 10)
    }

    // Maps each tile to a video model with its watch progress and tracking state
    private suspend fun fetchEpisodeItems(items: List<VideoTile>): List<VideoModel> =
        items.map { item ->
            val progress = getProgressPercentage(item.type, item.id)
            // Tiles are handled one at a time, in order, and a tile without a seriesId is mapped
            // as not tracked.
            videoModelMapper.toContentItem(
                item,
                progress,
                item.seriesId?.let { isSeriesTracked(it) } ?: false
            )
        }

    private fun onSeriesDetailError(error: Throwable) {
        Logger.log(error, "onSeriesDetailError")
        val message = resources.getString(StringIds2.errorMessage)
        val action = resources.getString(StringIds2.retryAction)
        val display = NotificationDisplay(
            message,
            action,
            Sentiment.NEGATIVE,
            DisplayTime.ALWAYS,
            ::loadSeriesDetail
        )
        seasonsStateHolder.value = SeasonsLoadState.Error(display)
    }

    private fun onSeriesDetailSuccess(detail: SeriesDetail) {
        // The season selector flag also switches this view model into offset mode through
        // shouldSkipFetch.
        isLocked = detail.isSeasonSelectorEnabled
        seasons = detail.seasons
        val totalEpisodes = seasons.map { it.episodeCount }.sum()
        // For example, two seasons with 0 episodes each give 0, which shows Initial when the
        // selector is enabled and an empty success otherwise.
        if (totalEpisodes == 0) {
            seasonsStateHolder.value = if (detail.isSeasonSelectorEnabled) {
                SeasonsLoadState.Initial
            } else {
                SeasonsLoadState.Success(emptyList(), false)
            }
        } else {
            seasonsStateHolder.value = SeasonsLoadState.Success(seasons, detail.isSeasonSelectorEnabled)
        }
    }

    private fun onSeriesEpisodesError(error: Throwable) {
        Logger.log(error, "onSeriesEpisodesError")
        val message = resources.getString(StringIds2.errorMessage)
        val action = resources.getString(StringIds2.retryAction)
        val display = NotificationDisplay(
            message,
            action,
            Sentiment.NEGATIVE,
            DisplayTime.ALWAYS,
            ::onSeriesEpisodesRetry
        )
        episodesStateHolder.value = EpisodesLoadState.Error(display)
        // The paging state is cleared so any later load starts again from offset 0 with
        // hasMorePages true.
        resetState()
    }

    private fun onSeriesEpisodesRetry() {
        changeEpisode(episodeId)
    }

    private suspend fun onSeriesEpisodesSuccess(list: List<VideoTile>) {
        val episodes = fetchEpisodeItems(list)
        // A full page of 10 means another may exist, while 7 items set it false and stop paging.
        // The offset moves by 10 whatever the page size.
        hasMorePages = episodes.size >= 10
        episodeOffset += 10
        loadedEpisodes.addAll(episodes)
        if (loadedEpisodes.isNotEmpty()) {
            episodesStateHolder.value = EpisodesLoadState.Success(loadedEpisodes)
        } else {
            episodesStateHolder.value = EpisodesLoadState.Initial
        }
    }

    private fun onSurroundingEpisodesError(error: Throwable) {
        Logger.log(error, "onSurroundingEpisodesError")
        val message = resources.getString(StringIds2.errorMessage)
        val action = resources.getString(StringIds2.retryAction)
        val display = NotificationDisplay(
            message,
            action,
            Sentiment.NEGATIVE,
            DisplayTime.ALWAYS,
            ::onSurroundingEpisodesRetry
        )
        // The retry reloads the whole window around the selected episode rather than repeating the
        // failed direction. lastLoadedId stays set until that reload resets it.
        episodesStateHolder.value = EpisodesLoadState.Error(display)
    }

    private fun onSurroundingEpisodesRetry() {
        reloadCurrentEpisode()
    }

    private suspend fun updateEpisodeWindow(
        list: List<VideoTile>,
        episodeId: String?,
        previousCount: Int,
        nextCount: Int
    ) {
        val episodes = fetchEpisodeItems(list)
        val targetIndex = episodes.indexOfFirst { it.id == episodeId }
        // For example, asking for 10 before with the anchor at index 10 gives true, while the
        // anchor at index 4 means fewer came back, so the start was reached. A missing anchor
        // gives -1, which is false when 10 were asked for.
        previousPagination.hasMore = targetIndex >= previousCount
        // The count leaves out the anchor itself. For example, 21 episodes with the anchor at index
        // 10 gives 10, which is at least 10, so more may follow.
        nextPagination.hasMore = episodes.size - targetIndex - 1 >= nextCount

        // Ids already in the list are dropped, so overlapping windows add each episode once.
        val existingIds = episodeModels.map { it.id }
        val newEpisodes = episodes.filter { it.id !in existingIds }
        // Loading both directions replaces the list; one direction only adds unseen episodes
        var newSelectedIndex = -1
        if (previousCount > 0 && nextCount > 0) {
            episodeModels = episodes.toMutableList()
            newSelectedIndex = findSelectedIndex()
        } else if (previousCount > 0) {
            episodeModels.addAll(0, newEpisodes)
        } else if (nextCount > 0) {
            episodeModels.addAll(newEpisodes)
        }
        if (episodeModels.isNotEmpty()) {
            // The new edges become the anchors for the next upward and downward requests.
            previousPagination.currentId = episodeModels.first().id
            nextPagination.currentId = episodeModels.last().id
            // Only a full reload passes a real scrollToIndex; loads in one direction pass -1.
            episodesStateHolder.value = EpisodesLoadState.Success(
                episodeModels,
                selectedIndex = findSelectedIndex(),
                scrollToIndex = newSelectedIndex
            )
        } else {
            // Empty ids clear the anchors, while lastLoadedId keeps its value.
            previousPagination.currentId = ""
            nextPagination.currentId = ""
            episodesStateHolder.value = EpisodesLoadState.Initial
        }
    }

    /**
     * Clears the paging state of both modes together, so the next load in either mode starts from
     * scratch.
     */
    private fun resetState() {
        episodeModels = mutableListOf()
        resetPager(previousPagination)
        resetPager(nextPagination)
        loadedEpisodes = mutableListOf()
        // Turning this true lets the next loadEpisodes call request offset 0.
        hasMorePages = true
        selectedIndex = -1
        episodeOffset = 0
    }

    private fun resetPager(pagination: PaginationInfo) {
        pagination.hasMore = false
        pagination.currentId = ""
        pagination.lastLoadedId = ""
    }

    /**
     * Keeps the current list visible with its selection while a page loads in the given direction.
     * The selection index is always looked up in episodeModels, whichever list is passed.
     */
    private fun postEpisodeListUpdate(list: MutableList<VideoModel>, direction: LoadingDirection) {
        episodesStateHolder.value = EpisodesLoadState.LoadingMore(
            direction,
            EpisodesLoadState.Success(list, selectedIndex = findSelectedIndex())
        )
    }
}
