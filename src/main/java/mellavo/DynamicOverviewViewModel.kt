/*
 * Drives a paged overview screen for one placement component. load picks a PlacementSection for
 * the component's type and tile model and asks it for a page at the current offset. Each
 * successful page is appended to an accumulated video or series list, which is posted to getState
 * observers. Paging is tracked by itemCount and cursor, and load only requests again once those
 * have moved since the last request, while the loading flag blocks overlapping requests. A failure
 * clears the paging state, stops paging and posts a notification whose retry action turns paging
 * back on and reloads the remembered component.
 */
package mellavo

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.component.ContentType
import app.component.TileType
import app.config2.UserInitCountFetcher
import app.content.model.ContentData
import app.content.model.LoadResult
import app.content.model.ContentState
import app.dynamicrow.DynamicUrlRowFactory
import app.dynamicrow2.DynamicVideoRowFactory
import app.errors2.ComponentMapper
import app.extensions2.mirror
import app.paging.OverviewOffset
import app.placement.newepisodes.NewEpisodesComponentFactory
import app.placement.recent.RecentItemsRowFactory
import app.placement.section.ComponentFactory
import app.placement.section.PlacementSection
import app.placement.series.DynamicUrlSeriesRowFactory
import app.placement.tracked.TrackedSeriesPresenterFactory
import app.placement2.ContinueWatchingSectionFactory
import app.res.StringIds2
import app.ui.placement.VideoRowPlacementFactory
import app.ui.state.UiEffect
import app.watchlist.WatchlistPlacementFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class DynamicOverviewViewModel(
    private val resources: Resources,
    private val screenTypeMapper: ComponentMapper,
    private val getWatchlistCount: UserInitCountFetcher,
    private val videoFactory: VideoRowPlacementFactory,
    private val videoLegacyFactory: DynamicVideoRowFactory,
    private val continueWatchingFactory: ContinueWatchingSectionFactory,
    private val newEpisodesFactory: NewEpisodesComponentFactory,
    private val watchlistFactory: WatchlistPlacementFactory,
    private val recentItemsFactory: RecentItemsRowFactory,
    private val seriesLegacyFactory: DynamicUrlRowFactory,
    private val seriesFactory: DynamicUrlSeriesRowFactory,
    private val trackedSeriesFactory: TrackedSeriesPresenterFactory,
) : ViewModel() {

    /**
     * True from the moment load launches a fetch with a non-null section until the section reports
     * a result, so load calls in between return early; onRetry relaunches without touching it.
     */
    private var loading = false
    private var loadJob: Job? = null

    /**
     * Remembered by load so that reload and refresh can repeat the request without a component
     * being passed in.
     */
    private var component: Component? = null
    /**
     * Accumulated list of every page received so far; null until the first result arrives, and
     * reset to null by resetState.
     */
    private var state: ContentData? = null
    /**
     * Item offset sent with the next request; it grows by PAGE_SIZE per appended page, whatever
     * the page's real size.
     */
    private var itemCount = 0
    /**
     * lastCursor and requestedCount are snapshots taken at the last request. load compares them
     * with cursor and itemCount so that the same offset is not requested twice.
     */
    private var lastCursor: String? = null
    private var contentProviderId: ContentProviderId = ContentProviderId.All
    /**
     * Cleared when a page comes back short or after an error, which makes load a no-op until
     * resetState or the retry action sets it again.
     */
    private var hasMore = true
    /**
     * Starts at -1 so that it differs from itemCount 0, which lets the first load go ahead.
     */
    private var requestedCount = DEFAULT_REQUEST_COUNT
    private var cursor = ""

    private val mutableEvents = MutableLiveData<ContentState>()
    private val events: LiveData<ContentState> = mutableEvents

    private val mutableNavigation = MutableLiveData<UiEffect>()
    val navigation: LiveData<UiEffect> = mirror(mutableNavigation)

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    /**
     * Appends only while the accumulated state is SeriesData. Example: a 10-item page after one
     * earlier page gives itemCount 20 and hasMore true, while a 7-item page sets hasMore false.
     * The cursor becomes the seriesId of the page's first model when that model is a
     * DynamicSeriesModel.
     */
    private fun appendVideoPage(page: ContentData.SeriesData) {
        (state as? ContentData.SeriesData)?.let {
            hasMore = page.models.size >= PAGE_SIZE
            itemCount += PAGE_SIZE
            (page.models.firstOrNull() as? app.series4.DynamicSeriesModel)?.seriesModel?.seriesId?.let { cursor = it }

            state = ContentData.SeriesData(it.models + page.models).also {
                postState(ContentState.Loaded(it))
            }
        }
    }

    /**
     * Same as appendVideoPage but for VideoData. The cursor comes from the first model's video id.
     */
    private fun appendSeriesPage(page: ContentData.VideoData) {
        (state as? ContentData.VideoData)?.let {
            hasMore = page.models.size >= PAGE_SIZE
            itemCount += PAGE_SIZE
            (page.models.firstOrNull() as? app.video.model.DynamicVideoModel)?.videoModel?.id?.let { cursor = it }

            state = ContentData.VideoData(it.models + page.models).also {
                postState(ContentState.Loaded(it))
            }
        }
    }

    private fun postState(contentState: ContentState) {
        mutableEvents.value = contentState
    }

    private fun updateTitle(component: Component) {
        // Runs in a coroutine because the watchlist count has to be fetched first; a missing title
        // becomes an empty string.
        viewModelScope.launch {
            val title = component.parameters?.title.orEmpty().let { base ->
                if (component.type != ContentType.WATCH_LIST) {
                    base
                } else {
                    base + " (${getWatchlistCount.fetchCount()})"
                }
            }
            mutableTitle.value = title
        }
    }

    /**
     * The offset is read when the call starts, so a retry uses itemCount and cursor as they stand
     * at that point.
     */
    private suspend fun fetchPage(component: Component, section: PlacementSection, count: Int) {
        val offset = OverviewOffset(itemCount, cursor)
        // emitEvent sets the navigation value and then resets it to null, so the LiveData stops
        // holding the request once it has been dispatched. onResult clears loading before handling
        // the result, so a reload from the handler is not blocked.
        section.load(
            emitEvent = { request ->
                mutableNavigation.value = request
                mutableNavigation.value = null
            },
            onResult = { action ->
                loading = false
                handleAction(action)
            },
            onRetry = { loadJob = viewModelScope.launch { fetchPage(component, section, count) } },
            offset = offset,
            width = count,
        )
    }

    /**
     * Selects the correct generic section based on the component type
     */
    private fun selectSource(component: Component): PlacementSection? {

        // For CONTENT and RECENT_ITEMS, the tile model decides between the video and series
        // factory. Types without a section, or with another tile model, give null, and no page is
        // then fetched.
        val sourceFactory: ComponentFactory? = when (component.type) {
            ContentType.CONTENT -> {
                when (component.parameters?.model) {
                    TileType.VIDEO_TILE -> videoLegacyFactory
                    TileType.SERIES_TILE -> seriesLegacyFactory
                    else -> null
                }
            }

            ContentType.RECENT_ITEMS -> {
                when (component.parameters?.model) {
                    TileType.VIDEO_TILE -> recentItemsFactory
                    TileType.SERIES_TILE -> seriesLegacyFactory
                    else -> null
                }
            }

            ContentType.VIDEO_LIST -> videoFactory
            ContentType.SERIES_LIST -> seriesFactory
            ContentType.CONTINUE_WATCHING -> continueWatchingFactory

            ContentType.TRACKED_SERIES -> trackedSeriesFactory
            ContentType.WATCH_LIST -> watchlistFactory
            ContentType.NEW_IN_TRACKED_SERIES -> newEpisodesFactory

            ContentType.OUTAGE,
            ContentType.CONTENT_PROVIDERS,
            ContentType.LIVE,
            ContentType.EDITORIAL,
            -> null
        }

        return sourceFactory?.create(component, viewModelScope)
    }

    /**
     * Makes sure state holds a list of the same kind as the incoming data. If state is empty, it
     * is switched to that kind, and if it is null it is created. A non-empty list of the other
     * kind is left as it is, so the append step's cast fails and the page is dropped.
     */
    private fun ensureListState(data: ContentData) {
        when (state) {
            is ContentData.VideoData -> {
                if ((state as ContentData.VideoData).models.isEmpty() && data is ContentData.SeriesData) {
                    state = ContentData.SeriesData(emptyList())
                }
            }

            is ContentData.SeriesData -> {
                if ((state as ContentData.SeriesData).models.isEmpty() && data is ContentData.VideoData) {
                    state = ContentData.VideoData(emptyList())
                }
            }

            null -> {
                when (data) {
                    is ContentData.VideoData -> {
                        state = ContentData.VideoData(emptyList())
                    }

                    is ContentData.SeriesData -> {
                        state = ContentData.SeriesData(emptyList())
                    }
                }
            }
        }
    }

    /**
     * VideoData is routed to appendSeriesPage and SeriesData to appendVideoPage; each of these
     * takes the data type it is given here.
     */
    private fun applyState(data: ContentData) {
        ensureListState(data)
        when (data) {
            is ContentData.VideoData -> appendSeriesPage(data)
            is ContentData.SeriesData -> appendVideoPage(data)
        }
    }

    private fun reload() {
        component?.let { load(it, contentProviderId) }
    }

    /**
     * The retry action has to set hasMore back to true, because resetState below turns it off and
     * load would otherwise skip the request.
     */
    private fun showError() {
        val actionText = resources.getString(StringIds2.retryButtonText)
        val error = NotificationDisplay(
            messageText = resources.getString(StringIds2.loadErrorMessage),
            actionText = actionText,
            notificationType = Sentiment.NEGATIVE,
            actionFunction = {
                hasMore = true
                reload()
            },
        )
        // Clears every offset and the accumulated list and cancels loadJob before the notification
        // is posted.
        resetState(hasMore = false)
        postState(ContentState.Notification(error))
    }

    private fun handleAction(result: LoadResult) {
        when (result) {
            is LoadResult.Success -> {
                applyState(result.data)
            }

            is LoadResult.Failure -> {
                showError()
            }

            else -> Unit
        }
    }

    /**
     * requestedCount goes back to -1 and itemCount to 0, so the next load passes the duplicate
     * check and starts again from the first page.
     */
    fun resetState(hasMore: Boolean = true) {
        this.hasMore = hasMore
        this.requestedCount = DEFAULT_REQUEST_COUNT
        this.itemCount = 0
        this.lastCursor = null
        this.cursor = ""
        loadJob?.cancel()
        loading = false
        state = null
    }

    fun onItemClicked(component: Component, contentProviderId: ContentProviderId) {
        // Nothing is emitted when the mapper returns null for this component and provider.
        screenTypeMapper.mapComponent(component, contentProviderId)?.let { screenAnalyticsType ->
            mutableNavigation.value = UiEffect.ScreenAnalyticsEffect(screenAnalyticsType)
        }
    }

    fun getState(): LiveData<ContentState> = events

    /**
     * Example: on the first call requestedCount -1 differs from itemCount 0, so the page at offset
     * (0, "") is fetched. A second call before the result arrives returns early. After a full
     * page, itemCount is 10, so the next call fetches at offset 10 with the new cursor. The title
     * is updated and a section is created on every call that gets past loading, even if no request
     * follows.
     */
    fun load(component: Component, contentProviderId: ContentProviderId) {
        if (loading) return
        this.component = component
        this.contentProviderId = contentProviderId
        updateTitle(component)

        val section = selectSource(component)
        if (hasMore && (requestedCount != itemCount || lastCursor != cursor)) {
            requestedCount = itemCount
            lastCursor = cursor
            // When there is no section, the snapshots are still updated, so later calls with the
            // same offsets do nothing.
            loading = section != null
            loadJob = viewModelScope.launch {
                if (section != null) {
                    fetchPage(component, section, PAGE_SIZE)
                }
            }
        }
    }

    /**
     * Re-runs load with the remembered component and provider; without a resetState first it only
     * fetches if the offsets have moved.
     */
    fun refresh() {
        component?.let {
            load(it, contentProviderId)
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
        private const val DEFAULT_REQUEST_COUNT = -1
    }
}
