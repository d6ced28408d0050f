/*
 * Keeps a paged watchlist for the screen, publishing items and the title through uiState and a
 * pagination spinner through loading. The first load starts on construction and shows skeleton
 * placeholders. loadMore appends later pages, while refresh and a successful removal clear the
 * paging state and reload from offset zero. Every load runs under one mutex, so offset,
 * lastOffset, hasMore and items are changed by one coroutine at a time. Failures log the error,
 * clear the list and publish an error state.
 */
package watchlist

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth4.ProfileChangeDetector
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.config2.UserInitCountFetcher
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.content.VideoTile
import logging.Logger
import app.mapping2.ContentItemMapper
import app.model.UiState
import app.model.VideoModel
import app.paging.LoadType
import app.res.StringIds2
import result.onFailure
import result.onSuccess
import app.screen.ScreenRoute
import app.util.onSuccess as onSuccessSuspending
import app.video.query.IntPairLookupWithDefault
import app.video.query.StringSearch
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WatchlistViewModel(
    private val context: Context,
    private val getWatchlist: IntPairLookupWithDefault,
    private val getWatchlistCount: UserInitCountFetcher,
    private val getProgressPercentage: UserInitFetcher,
    private val videoModelMapper: ContentItemMapper,
    private val hasProfileChanged: ProfileChangeDetector,
    private val removeFromWatchlist: StringSearch,
    private val isSeriesTracked: UserInitRefresher,
) : ViewModel() {
    companion object {
        private const val SKELETON_ITEMS = 10
        private const val PAGE_SIZE = 10
    }
    /**
     * offset is where the next page starts. lastOffset is the offset last requested, and -1 means
     * nothing has been requested since a reset. hasMore turns false after a short page.
     */
    private var offset = 0
    private var lastOffset = -1
    private var hasMore = true
    private val items = mutableListOf<VideoModel>()

    private val loadingEvent = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingEvent

    private val itemsEvent = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = itemsEvent

    // Keeps page loads from running at the same time
    private val mutex = Mutex()

    init {
        loadItems(LoadType.SKELETON)
    }

    fun removeItem(id: String) {
        viewModelScope.launch {
            removeFromWatchlist.query(id)
                .onFailure(::onError)
                .onSuccess { refresh() }
        }
    }

    fun refreshIfProfileChanged() {
        // Reloads only when the detector reports a change, so returning to the screen otherwise
        // keeps the loaded pages.
        if (hasProfileChanged.checkProfileChanged()) {
            refresh()
        }
    }

    fun refresh() {
        resetState()
        loadItems(LoadType.SKELETON)
    }

    fun loadMore() {
        loadItems(LoadType.PAGINATION)
    }

    private fun loadItems(loadType: LoadType) {
        viewModelScope.launch {
            mutex.withLock {
                // Because the query is awaited inside the lock, this guard mainly stops repeat
                // loads after an empty page. That page leaves offset at, say, 10 while lastOffset
                // is also 10, so later loadMore calls do nothing until a reset.
                if (hasMore && lastOffset != offset) {
                    when (loadType) {
                        // A skeleton load replaces the whole state with 10 placeholders, while
                        // pagination only turns on the spinner so the loaded items stay visible.
                        LoadType.SKELETON -> itemsEvent.value = UiState.Loading(SKELETON_ITEMS)
                        LoadType.PAGINATION -> loadingEvent.value = true
                    }
                    lastOffset = offset
                    val watchlistCount =
                        getWatchlistCount.fetchCount()

                    // Counts of 100 or more are shown with a fixed text instead of the number
                    val label =
                        if (watchlistCount < 100) "$watchlistCount" else context.resources.getString(StringIds2.countOverflow)

                    getWatchlist.queryRange(
                        offset,
                    )
                        .onFailure(::onError)
                        .onSuccessSuspending { list ->
                            val models = mapToModels(list)
                            // An empty page hides the spinner and leaves an existing Success state
                            // in place. It shows Idle only when nothing has been loaded.
                            if (models.isEmpty()) {
                                loadingEvent.value = false
                                if (items.isEmpty()) itemsEvent.value = UiState.Idle
                            } else {
                                // A page of 7 gives hasMore false, so the guard blocks any further
                                // loads.
                                hasMore =
                                    models.size >= PAGE_SIZE
                                // Advances by PAGE_SIZE rather than by the number of models
                                // returned.
                                offset += PAGE_SIZE
                                items += models
                                itemsEvent.value =
                                    UiState.Success(
                                        items,
                                        "${context.getString(StringIds2.watchlistTitle)} ($label)"
                                    )

                                loadingEvent.value = false
                            }
                        }
                }
            }
        }
    }

    private fun resetState() {
        offset = 0
        lastOffset = -1
        hasMore = true
        items.clear()
    }

    private fun onError(throwable: Throwable) {
        Logger.log(throwable)
        loadingEvent.value = false
        // Resets offset and lastOffset so that the next load starts again from the first page.
        offset = 0
        lastOffset = -1
        items.clear()
        val error =
            NotificationDisplay(
                context.getString(StringIds2.loadError),
                null,
                notificationType = Sentiment.NEGATIVE,
                displayTime = NotificationDisplay.DisplayTime.ALWAYS,
            )
        itemsEvent.value =
            UiState.Error(error, context.getString(StringIds2.watchlistTitle))
    }

    private suspend fun mapToModels(list: List<VideoTile>): List<VideoModel> =
        list.map {
            // Looks up progress and series tracking for each tile in turn. Tiles without a
            // seriesId are mapped as not tracked.
            videoModelMapper.toContentItem(
                it,
                getProgressPercentage.fetchUserInit(
                    it.type,
                    it.id,
                ),
                it.seriesId?.let { seriesId -> isSeriesTracked.refreshUserInit(seriesId) } ?: false,
                ScreenRoute.WatchList,
            )
        }
}
