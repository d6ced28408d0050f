/*
 * Loads a paged list of last-viewed videos, ten per page, and publishes it as UiState, plus a
 * separate flag for whether a further page is loading. Each request reads the range at pageOffset,
 * maps every tile with its progress and series-tracking status, and appends the result to items.
 * The offset, the in-flight page and the end-of-list flag together decide whether a new request
 * may start. A failure resets paging to the start and shows an error state.
 */
package app.feed.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.content.VideoTile
import app.mapping2.ContentItemMapper
import app.model.UiState
import app.model.VideoModel
import app.paging.LoadType
import app.res.StringIds2
import app.screen.ScreenRoute
import app.util.onFailure
import app.util.onSuccess
import app.video.query.IntPairQueryWithDefault
import kotlinx.coroutines.launch

class FeedViewModel(
    private val context: Context,
    private val getLastViewed: IntPairQueryWithDefault,
    private val getProgressPercentage: UserInitFetcher,
    private val videoModelMapper: ContentItemMapper,
    private val isSeriesTracked: UserInitRefresher
) : ViewModel() {

    private var pageOffset = 0
    private val items = mutableListOf<VideoModel>()
    private var hasMore = true
    /**
     * Offset of the request in flight or last made, or -1 when there is none; it is compared with
     * pageOffset to drop repeated requests for the same page.
     */
    private var pendingPage = -1

    private val mutablePagination = MutableLiveData<Boolean>()
    val paginationState: LiveData<Boolean> = mutablePagination

    private val mutableItems = MutableLiveData<UiState>()
    val itemsState: LiveData<UiState> = mutableItems

    init {
        requestLoad(LoadType.SKELETON)
    }

    private fun requestLoad(loadType: LoadType) {
        // Nothing left to load, or this page is already being requested
        if (!hasMore || pendingPage == pageOffset) return
        when (loadType) {
            // Only the load started from init shows ten skeleton cards; later pages just raise the
            // pagination flag.
            LoadType.SKELETON -> mutableItems.setValue(UiState.Loading(10))
            LoadType.PAGINATION -> mutablePagination.setValue(true)
            else -> {}
        }
        viewModelScope.launch {
            pendingPage = pageOffset
            getLastViewed.queryRange(pageOffset)
                .onFailure(this@FeedViewModel::onError)
                .onSuccess(this@FeedViewModel::onSuccess)
        }
    }

    private suspend fun mapItems(list: List<VideoTile>): List<VideoModel> {
        return list.map { tile ->
            val progress = getProgressPercentage.fetchUserInit(tile.type, tile.id)
            // Tiles without a seriesId count as not tracked, and the refresher is not called for
            // them.
            val tracked = tile.seriesId?.let { isSeriesTracked.refreshUserInit(it) } ?: false
            videoModelMapper.toContentItem(tile, progress, tracked, ScreenRoute.WatchHistory)
        }
    }

    private fun onError(err: Throwable) {
        mutablePagination.setValue(false)
        // The next request starts again at offset 0 with no loaded items; clearing pendingPage keeps
        // a retry from being blocked.
        pageOffset = 0
        items.clear()
        pendingPage = -1
        val icon = NotificationDisplay(
            context.getString(StringIds2.load_error),
            null,
            Sentiment.NEGATIVE,
            NotificationDisplay.DisplayTime.ALWAYS
        )
        mutableItems.setValue(UiState.Error(icon, context.getString(StringIds2.row_title)))
    }

    private suspend fun onSuccess(list: List<VideoTile>) {
        val mapped = mapItems(list)

        // A page shorter than the page size means the end was reached
        hasMore = mapped.size >= 10
        // For example, pages of 10 and then 4 items leave pageOffset at 20 and hasMore false, so
        // every later requestLoad returns early.
        pageOffset += 10

        items += mapped
        mutableItems.setValue(
            if (items.isEmpty()) UiState.Idle else {
                UiState.Success(items, context.getString(StringIds2.row_title))
            }
        )
        mutablePagination.setValue(false)
    }

    fun loadNextPage() = requestLoad(LoadType.PAGINATION)

    fun removeItem(id: String) {
        // The entry is dropped from items, so later pages do not bring it back.
        items.removeAll { it.id == id }
        // The remaining list is published as Success even when it is now empty.
        mutableItems.setValue(UiState.Success(items, context.getString(StringIds2.row_title)))
    }
}
