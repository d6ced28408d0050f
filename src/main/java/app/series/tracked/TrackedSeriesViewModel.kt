/*
 * Holds the paged list of tracked series for a screen and exposes it as a content state plus a
 * separate pagination-loading flag. Loads start from init, refresh, a successful removal or
 * loadNextPage, and each runs under a mutex so the offset check, the fetch and the append happen
 * one load at a time. Fetched tiles are mapped to models, appended to the accumulated list and
 * republished. Any failure logs, resets paging and publishes an error state, while refresh and a
 * successful removal clear the list and reload from offset zero.
 */
package app.series.tracked

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth4.ProfileChangeDetector
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.content.SeriesTile
import app.paging.LoadType
import app.screen.ScreenRoute
import app.util.onSuccess as onSuccessSuspending
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import result.onFailure
import result.onSuccess
import series.AuthenticatedPagedSeriesFetcher
import series.AuthenticatedSeriesFetcher
import mapping.SeriesModelMapper
import logging.Logger
import ui.state.ContentState
import ui.state.SeriesModel

class TrackedSeriesViewModel(
        private val resources: Resources,
        private val getTrackedSeries: AuthenticatedPagedSeriesFetcher,
        private val seriesModelMapper: SeriesModelMapper,
        private val hasProfileChanged: ProfileChangeDetector,
        private val removeFromTrackedSeries: AuthenticatedSeriesFetcher
) : ViewModel() {

    /**
     * Offset for the next fetch; advances by PAGE_SIZE per successful page.
     */
    private var loadedCount = 0
    private var series: MutableList<SeriesModel> = mutableListOf()
    private var hasMore = true
    /**
     * Offset of the most recent request; -1 means none, so the first load at offset 0 passes the
     * guard in loadPage.
     */
    private var lastLoadedOffset = -1

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = loadingLiveData

    private val contentLiveData = MutableLiveData<ContentState>()
    val content: LiveData<ContentState>
        get() = contentLiveData


    private val mutex = Mutex()

    init {
        // Starts the first page with a skeleton placeholder as soon as the view model is created.
        loadPage(LoadType.SKELETON)
    }

    private fun appendSeries(newSeries: List<SeriesTile>) {
        val modeledSeries = mapSeries(newSeries)

        // A short page ends paging: 10 tiles keeps hasMore true, while 7 sets it false.
        hasMore = modeledSeries.size >= PAGE_SIZE
        loadedCount += PAGE_SIZE
        series.addAll(modeledSeries)

        // Empty only when no page so far has returned any tile.
        if (series.isEmpty()) {
            contentLiveData.value = ContentState.Empty
        } else {
            contentLiveData.value = ContentState.Success(
                    series,
                    resources.getString(app.res.StringIds.trackedSeriesTitle)
            )
        }
        loadingLiveData.value = false

    }

    private fun resetPaging() {
        loadedCount = 0
        lastLoadedOffset = -1
        hasMore = true
        series.clear()
    }

    private fun mapSeries(series: List<SeriesTile>): List<SeriesModel> {
        return mutableListOf<SeriesModel>().apply {
            series.forEach { add(seriesModelMapper.map(it, ScreenRoute.TrackedSeries)) }
        }
    }

    private fun onError(throwable: Throwable) {
        Logger.logError(throwable)
        loadingLiveData.value = false
        // Resetting lets a later load request offset 0 again, since the guard would otherwise
        // block the offset that just failed.
        resetPaging()

        val error = NotificationDisplay(
                resources.getString(app.res.StringIds.genericErrorMessage),
                null,
                notificationType = Sentiment.NEGATIVE,
                displayTime = NotificationDisplay.DisplayTime.ALWAYS
        )

        contentLiveData.value = ContentState.Error(
                error,
                resources.getString(app.res.StringIds.trackedSeriesTitle)
        )
    }

    fun refresh() {
        resetPaging()
        loadPage(LoadType.SKELETON)
    }

    fun loadNextPage() {

        loadPage(LoadType.PAGINATION)
    }

    fun removeSeries(id: String) {
        viewModelScope.launch {
            removeFromTrackedSeries.fetchSeriesById(id)
                    .onFailure(this@TrackedSeriesViewModel::onError)
                    .onSuccess {
                        // Reloads the whole list from offset 0 after the removal succeeds.
                        refresh()
                    }
        }
    }

    fun refreshIfProfileChanged() {
        if (hasProfileChanged.checkProfileChanged()) {
            refresh()
        }
    }

    private fun loadPage(loadType: LoadType) {

        viewModelScope.launch {

            mutex.withLock {

                // Skip when there is nothing more to load or this offset was already requested
                if (hasMore && lastLoadedOffset != loadedCount) {

                    // Skeleton replaces the whole content with PAGE_SIZE placeholders; pagination
                    // keeps the current content and only raises the loading flag.
                    if (loadType == LoadType.SKELETON) {

                        contentLiveData.value = ContentState.Loading(
                                PAGE_SIZE,
                                resources.getString(app.res.StringIds.trackedSeriesTitle)
                        )

                    } else if (loadType == LoadType.PAGINATION) {

                        loadingLiveData.value = true

                    }

                    // Recorded before fetching, so a second call for the same offset is skipped;
                    // for example, after the first page loadedCount is 10 and lastLoadedOffset is
                    // 0, so the next load requests offset 10.
                    lastLoadedOffset = loadedCount

                    getTrackedSeries.fetchPaged(loadedCount)
                            .onFailure(this@TrackedSeriesViewModel::onError)
                            .onSuccessSuspending { appendSeries(it) }
                }
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
