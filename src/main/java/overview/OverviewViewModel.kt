package overview

import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsAction
import analytics.AnalyticsProperty
import analytics.ContentOrigin
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.components.SortOption
import app.content.SeriesTile
import app.content.VideoTile
import args.NavigationState
import ae.VideoDisplayState
import ae.VideoItem
import kotlinx.coroutines.Job
import loading.LoadType
import kotlinx.coroutines.launch
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.overview.model.OverviewDisplay
import nl.norvovo.mobile.presentation.ui.overview.model.OverviewType
import nl.norvovo.mobile.presentation.ui.placement.model.PlacementEvent
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementRepository
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import placementmodels.Resource
import result.Result
import ug.DynamicHomeViewModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The dynamic ("see all") overview: all tiles of one placement row, a page ([PAGE_SIZE]) at a
 * time, in the row's sort or another, with their count. A video tile starts playback (a
 * [PlacementEvent]); a series tile opens the series. A failed load shows a notification with a
 * retry. The loaded tiles outlive the view: a recreated view gets them without a new load.
 * The typed video overview (a type's videos, such as the watch history's continue watching) is
 * paged here too, through [videos].
 */
class OverviewViewModel(
    private val placements: PlacementRepository,
    private val authorization: suspend () -> String?,
    private val resources: Resources,
    private val navigate: (NavigateEvent) -> Unit,
    /** The typed overview's videos of a type and provider, a page (offset, limit) at a time; null when not had. */
    private val videos: suspend (VideoType, ContentProvider, Int, Int) -> List<VideoItem>? = { _, _, _, _ -> null },
    /** Takes a video off the profile's continue watching. */
    private val removeFromContinueWatching: suspend (String) -> Unit = {},
) : ViewModel() {

    private val display = MutableLiveData<OverviewDisplay>()
    private val count = MutableLiveData<String?>()
    private val events = OnceLiveData<PlacementEvent>()

    private var url: String? = null
    private var sort: SortOption? = null
    private var type = OverviewType.VIDEOS
    private var tiles: List<Any> = emptyList()
    private var total: Int? = null
    private var lastPageFull = true
    private var loading: Job? = null

    fun overviewDisplay(): LiveData<OverviewDisplay> = display

    /** The number of items in the row, as the counter shows it; null while unknown. */
    fun overviewCount(): LiveData<String?> = count

    /** Each event reaches the screen once. */
    fun placementEvents(): LiveData<PlacementEvent> = events

    /** Loads the first page of the row, unless that row is loaded already. */
    fun loadOverview(state: NavigationState, type: OverviewType) {
        if (state.url == url && display.value != null) return
        url = state.url
        sort = null
        this.type = type
        load(0, PAGE_SIZE)
    }

    /** Loads the row again from its start in [sortOrder]; nothing when it is in that order already. */
    fun loadOverviewSorted(state: NavigationState, type: OverviewType, sortOrder: SortOption?) {
        if (sortOrder == null || (state.url == url && sortOrder == sort)) return
        url = state.url
        sort = sortOrder
        this.type = type
        load(0, PAGE_SIZE)
    }

    /** Loads the next page, when the row has more and no load is running. */
    fun loadNextPage(state: NavigationState, type: OverviewType) {
        if (state.url != url || loading?.isActive == true) return
        val more = total?.let { tiles.size < it } ?: lastPageFull
        if (more) load(tiles.size, PAGE_SIZE)
    }

    /** Loads the tiles shown so far again (their progress or availability may have changed). */
    fun refreshData(ignored: Unit) {
        if (url == null) return
        load(0, maxOf(tiles.size, PAGE_SIZE), reset = true)
    }

    private fun load(offset: Int, limit: Int, reset: Boolean = false) {
        loading?.cancel()
        val url = url ?: return
        if (tiles.isEmpty() || (offset == 0 && !reset)) display.value = OverviewDisplay(type, Resource.Loading)
        loading = viewModelScope.launch {
            val page = (placements.getImage(authorization(), url, sort, offset, limit) as? Result.Success)?.value
            if (page == null) {
                if (offset == 0) display.value = OverviewDisplay(type, Resource.Error(IllegalStateException("overview $url not loaded")))
                events.value = PlacementEvent.Notification(
                    NotificationDisplay(
                        resources.getString(R.string.error_generic_description),
                        resources.getString(R.string.epg_retry),
                        Sentiment.NEGATIVE,
                        NotificationDisplay.DisplayTime.ALWAYS,
                    ) { load(offset, limit, reset) },
                )
                return@launch
            }
            val pageTiles = page.items.filter { it is VideoTile || it is SeriesTile }.filterNotNull()
            tiles = if (offset == 0) pageTiles else tiles + pageTiles
            total = page.count
            lastPageFull = page.items.size >= limit
            count.value = page.count?.toString()
            display.value = OverviewDisplay(type, Resource.Success(items()))
            if (reset) events.value = PlacementEvent.Playback.Reset(ids())
        }
    }

    // The typed video overview (VideoOverviewFragment; the watch history is its continue watching).
    private val videoDisplay = MutableLiveData<VideoDisplay>()
    private val paging = MutableLiveData(false)
    private var videoItems: List<VideoItem> = emptyList()
    private var videosComplete = false
    private var videoQuery: Pair<VideoType, ContentProvider>? = null

    /** The videos, or a failed load's notice with its retry. */
    val displayState: LiveData<VideoDisplay> = videoDisplay

    /** Whether a next page is loading. */
    val pageState: LiveData<Boolean> = paging

    /**
     * The first page of the videos ([LoadType.SKELETON]; those loaded before show meanwhile) or, when
     * there are more and none is loading, the next one. [pageId] is not needed by the sources here.
     */
    fun load(type: VideoType, provider: ContentProvider, loadType: LoadType, @Suppress("UNUSED_PARAMETER") pageId: String? = null) {
        val next = loadType == LoadType.PAGINATION
        if (next && (videosComplete || paging.value == true)) return
        if (!next && videoItems.isNotEmpty()) videoDisplay.value = VideoDisplay.CachedVideoDisplay(VideoDisplayState.Content(videoItems))
        paging.value = next
        viewModelScope.launch { loadVideos(type, provider, if (next) videoItems.size else 0, PAGE_SIZE) { load(type, provider, loadType) } }
    }

    /** Takes [id] off continue watching, then loads the videos shown so far again. */
    fun refresh(id: String) {
        val (type, provider) = videoQuery ?: return
        viewModelScope.launch {
            removeFromContinueWatching(id)
            loadVideos(type, provider, 0, maxOf(videoItems.size, PAGE_SIZE)) { refresh(id) }
        }
    }

    private suspend fun loadVideos(type: VideoType, provider: ContentProvider, offset: Int, limit: Int, retry: () -> Unit) {
        videoQuery = type to provider
        val page = videos(type, provider, offset, limit)
        paging.value = false
        if (page == null) {
            videoDisplay.value = VideoDisplay.ErrorVideoDisplay(
                NotificationDisplay(
                    resources.getString(R.string.error_generic_description), resources.getString(R.string.epg_retry),
                    Sentiment.NEGATIVE, NotificationDisplay.DisplayTime.ALWAYS,
                ) { retry() },
            )
            return
        }
        videoItems = if (offset == 0) page else videoItems + page
        videosComplete = page.size < limit
        videoDisplay.value = VideoDisplay.ContentVideoDisplay(VideoDisplayState.Content(videoItems, hasMore = !videosComplete))
    }

    private fun ids() = tiles.map { (it as? VideoTile)?.id ?: (it as SeriesTile).id }

    private fun items(): List<Any> {
        if (tiles.isEmpty()) return listOf(DynamicHomeViewModel.Empty(resources.getString(R.string.home_provider_empty)))
        return tiles.mapIndexed { index, tile ->
            when (tile) {
                is VideoTile -> DynamicHomeViewModel.Tile(tile.id, tile.title, tile.subtitle) {
                    events.value = PlacementEvent.Playback.Video.Start(
                        tile.id, tile.seriesId, index, ids(),
                        AnalyticsAction.Interaction.PlayClicked(ContentOrigin.CONTENT_OVERVIEW.value, AnalyticsProperty.ContentId(tile.id)),
                    )
                }
                else -> (tile as SeriesTile).let { DynamicHomeViewModel.Tile(it.id, it.title, null) { navigate(NavigateEvent.OpenSeries(it.id)) } }
            }
        }
    }

    /** A LiveData whose value reaches observers once. */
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
        const val PAGE_SIZE = 20
    }
}
