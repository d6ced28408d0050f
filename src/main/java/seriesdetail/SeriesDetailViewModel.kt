/*
 * Drives the series detail screen in two stages. loadSeriesDetail fetches the detail, the play
 * episode and the tracked state at the same time, then publishes the follow action and the content
 * and picks a season. selectSeason resets paging, and loadEpisodes fetches episode pages and
 * appends them to loadedEpisodes. Detail loads and episode loads each keep a Job that is cancelled
 * on the next start, so only the latest result is published. Selector requests, notifications and
 * navigation go through OnceLiveData, so they are not replayed when the view is recreated.
 */
package seriesdetail

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ae.VideoDisplayState
import ae.VideoItem
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.content.VideoTile
import broadcast.PlayButtonState
import broadcast.Season
import broadcast.SeriesDetail
import broadcast.SeriesPlay
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.components.view.xml.PlayState
import nl.norvovo.mobile.presentation.ui.itemselectordialog.model.ItemSelectorModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.Play
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailDisplay
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesInfoModel
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterDisplay
import result.Result
import timber.log.Timber
import upsell.UpsellTarget
import usecases.GetEpisodes
import usecases.GetSeriesDetail
import androidx.lifecycle.map
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailContent
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay

/**
 * The mobile series detail: the series with the episode to play or continue and its
 * progress, whether the profile follows it, the seasons and the chosen season's episodes, a page
 * at a time. [isTracked] is null when no one is signed in (following can't be changed then);
 * [setTracked] follows or stops following and says whether the service took it.
 */
class SeriesDetailViewModel(
    private val resources: Resources,
    private val getSeriesDetail: GetSeriesDetail,
    private val getEpisodes: GetEpisodes,
    private val getSeriesPlay: suspend (String) -> Result<SeriesPlay>,
    private val isTracked: suspend (String) -> Boolean?,
    private val setTracked: suspend (String, Boolean) -> Boolean,
    /** The content ids on the signed-in profile's watchlist (none when no one is signed in). */
    private val watchlistIds: suspend () -> Set<String> = { emptySet() },
) : ViewModel() {

    private val detailData = MutableLiveData<SeriesDetailDisplay>()
    private val actionData = MutableLiveData<ActionModel>()
    // One-shot: a recreated view must not reopen the season selector.
    private val seasonSelectorData = OnceLiveData<ItemSelectorModel>()
    private val episodesData = MutableLiveData<VideoDisplayState>()
    private val paginationLoadingData = MutableLiveData(false)
    private val notificationData = OnceLiveData<NotificationDisplay>()
    private val seasonTitleData = MutableLiveData<String>()
    private val navigateData = OnceLiveData<NavigateEvent>()

    val seriesDetailDisplay: LiveData<SeriesDetailDisplay> = detailData
    val actionModel: LiveData<ActionModel> = actionData
    val seasonSelectorModel: LiveData<ItemSelectorModel> = seasonSelectorData
    val episodes: LiveData<VideoDisplayState> = episodesData
    val isPaginationLoading: LiveData<Boolean> = paginationLoadingData
    val notificationDisplay: LiveData<NotificationDisplay> = notificationData
    val seasonTitle: LiveData<String> = seasonTitleData
    val navigateEvent: LiveData<NavigateEvent> = navigateData

    // The tablet series detail (SeriesDetailTabletFragment) reads the same under its names.
    val seriesDetail: LiveData<SeriesDetailDisplay> get() = seriesDetailDisplay
    val trackAction: LiveData<ActionModel> get() = actionModel
    val paginationLoading: LiveData<Boolean> get() = isPaginationLoading
    val notification: LiveData<NotificationDisplay> get() = notificationDisplay
    // The map is computed from episodesData only while this LiveData has an active observer.
    val episodeDisplays: LiveData<VideoDisplay> = episodesData.map(VideoDisplay::from)

    fun loadSeries(id: String) = loadSeriesDetail(id)

    fun trackSeries(content: SeriesDetailContent?) = trackSeries(content?.model)

    fun untrackSeries(content: SeriesDetailContent?) = untrackSeries(content?.model)

    // seriesId and season are set on the main thread by loadSeriesDetail and selectSeason. The
    // launched loads read them when they run.
    private var seriesId: String? = null
    private var seasons: List<Season> = emptyList()
    private var season: Season? = null
    private var loadedEpisodes: List<VideoItem> = emptyList()
    private var hasMore = false
    private var detailJob: Job? = null
    private var episodesJob: Job? = null

    /** Loads the series (again on each return to the screen); its episodes load when the season is new. */
    fun loadSeriesDetail(id: String) {
        // A different series drops the chosen season, so the new series starts at its own current
        // season rather than one matched by id from the previous series.
        if (id != seriesId) {
            seriesId = id
            season = null
        }
        // Returning to the screen keeps the shown content instead of flashing back to the loading
        // state.
        if (detailData.value !is SeriesDetailDisplay.Content) detailData.value = SeriesDetailDisplay.Loading
        // Cancelling the previous load stops an older response from overwriting a newer one.
        detailJob?.cancel()
        detailJob = viewModelScope.launch {
            // The play episode and the tracked state are fetched alongside the detail. If the
            // detail fails, their results are never awaited.
            val play = async { getSeriesPlay(id) }
            val tracked = async { isTracked(id) }
            when (val detail = getSeriesDetail(id)) {
                is Result.Failure -> detailData.value = SeriesDetailDisplay.Error(errorNotification { loadSeriesDetail(id) })
                is Result.Success -> {
                    val action = action(tracked.await())
                    actionData.value = action
                    seasons = detail.value.seasons
                    // Season choice: the season already chosen if the new list still has its id,
                    // else the detail's current season, else the first season, else null. For
                    // example, if the chosen season "s2" is gone and currentSeasonId is "s3", "s3"
                    // is picked.
                    val current = season?.let { chosen -> seasons.find { it.id == chosen.id } }
                        ?: seasons.find { it.id == detail.value.currentSeasonId } ?: seasons.firstOrNull()
                    // A failed play fetch gives a null play, so the model has no info block. The
                    // detail still shows.
                    detailData.value = SeriesDetailDisplay.Content(model(detail.value, (play.await() as? Result.Success)?.value, action, current))
                    // Episodes are only reloaded when the season changed or none were ever
                    // requested, so returning to the screen keeps the loaded pages.
                    if (current?.id != season?.id || episodesData.value == null) selectSeason(current)
                }
            }
        }
    }

    /** A season chosen in the selector (by its index among the seasons). */
    fun onSeasonSelected(index: Int?) {
        // A null or out-of-range index is ignored. Choosing the season already shown does not
        // reload it.
        val chosen = seasons.getOrNull(index ?: return) ?: return
        if (chosen.id != season?.id) selectSeason(chosen)
    }

    fun onSeasonSelectorClicked() {
        // Choices map each index to a season title. The selected index is null when the current
        // season is not in the list, because indexOfFirst gives -1.
        seasonSelectorData.value = ItemSelectorModel(
            resources.getString(R.string.series_detail_seasons_title),
            seasons.withIndex().associate { (index, season) -> index to season.title },
            seasons.indexOfFirst { it.id == season?.id }.takeIf { it >= 0 },
        )
    }

    /** Something changed through the options sheet: the series and its episodes are loaded again. */
    fun onRefresh(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        // Does nothing before the first load. selectSeason starts the episode load at once, and
        // when the detail arrives with the same season, the check in loadSeriesDetail sees
        // episodesData already set and does not load the episodes a second time.
        seriesId?.let {
            loadSeriesDetail(it)
            selectSeason(season)
        }
    }

    /** The next page of the season's episodes, when there is one and none is loading. */
    fun loadNextPage() {
        // hasMore is false from selectSeason until a full page arrives, so this also blocks paging
        // while the first page loads.
        if (!hasMore || paginationLoadingData.value == true) return
        // The offset is the count already loaded, so after two full pages the next request starts
        // at twice PAGE_SIZE.
        loadEpisodes(loadedEpisodes.size)
    }

    /** Following needs a signed-in profile: the log-in is offered. */
    fun onTrackDisabledClicked() {
        navigateData.value = NavigateEvent.ShowProfiles(false)
    }

    fun trackSeries(detail: SeriesDetailModel?) = changeTracked(detail, true)

    fun untrackSeries(detail: SeriesDetailModel?) = changeTracked(detail, false)

    private fun changeTracked(detail: SeriesDetailModel?, track: Boolean) {
        // Without a model there is no id to change, so nothing happens.
        val id = detail?.id ?: return
        viewModelScope.launch {
            // The action only switches when setTracked reports success. On failure it keeps its
            // previous state and a negative notification is shown.
            if (setTracked(id, track)) {
                actionData.value = action(track)
                notificationData.value = NotificationDisplay(
                    resources.getString(if (track) R.string.series_detail_tracked else R.string.series_detail_untracked),
                    null, Sentiment.POSITIVE, NotificationDisplay.DisplayTime.SHORT,
                )
            } else {
                notificationData.value = NotificationDisplay(
                    resources.getString(R.string.series_detail_track_failed), null, Sentiment.NEGATIVE, NotificationDisplay.DisplayTime.SHORT,
                )
            }
        }
    }

    private fun selectSeason(chosen: Season?) {
        season = chosen
        chosen?.let { seasonTitleData.value = it.title }
        loadedEpisodes = emptyList()
        hasMore = false
        // Placeholder count is the season's episode count capped at PAGE_SIZE, and PAGE_SIZE when
        // there is no season. A season of 3 episodes shows 3 placeholders if PAGE_SIZE is larger.
        episodesData.value = VideoDisplayState.Loading(minOf(chosen?.episodeCount ?: GetEpisodes.PAGE_SIZE, GetEpisodes.PAGE_SIZE))
        loadEpisodes(0)
    }

    private fun loadEpisodes(offset: Int) {
        val id = seriesId ?: return
        // A null season is passed on as a null season id.
        val seasonId = season?.id
        // Cancelling the running page load stops a page of the previous season from being appended
        // after a season switch.
        episodesJob?.cancel()
        // The pagination spinner is for later pages only. The first page shows placeholders
        // instead.
        paginationLoadingData.value = offset > 0
        episodesJob = viewModelScope.launch {
            val result = getEpisodes(id, seasonId, offset)
            // A failing watchlist read is logged and treated as empty, so episodes still show,
            // just unmarked. A CancellationException is rethrown so a cancelled job stops here.
            val onWatchlist = runCatching { watchlistIds() }.onFailure { if (it is CancellationException) throw it; Timber.e(it, "Failed to read the watchlist") }.getOrDefault(emptySet())
            paginationLoadingData.value = false
            when (result) {
                is Result.Failure -> if (offset == 0) {
                    // Only a failed first page replaces the list with an error. A failed later
                    // page keeps the loaded episodes and hasMore, so loadNextPage can try it
                    // again.
                    episodesData.value = VideoDisplayState.Error(errorNotification { selectSeason(season) })
                }
                is Result.Success -> {
                    val page = result.value.map { videoItem(it, it.id in onWatchlist) }
                    loadedEpisodes = loadedEpisodes + page
                    // A short page ends paging. If the last page is exactly full, one more request
                    // returns an empty page and sets hasMore to false.
                    hasMore = page.size == GetEpisodes.PAGE_SIZE
                    episodesData.value = VideoDisplayState.Content(loadedEpisodes, hasMore = hasMore)
                }
            }
        }
    }

    // Maps null (no one signed in) to a disabled "track" action and true to an "untrack" action.
    // False gives an enabled "track" action.
    private fun action(tracked: Boolean?) = ActionModel(
        label = if (tracked == true) R.string.option_untrack_series else R.string.option_track_series,
        icon = if (tracked == true) R.drawable.untrack_series else R.drawable.track_series,
        isTracked = tracked == true,
        isEnabled = tracked != null,
    )

    // When the season selector is disabled, only the first season is listed. An empty logo URL
    // becomes null, and the first broadcaster is shown by logo when it has one and by name
    // otherwise.
    private fun model(detail: SeriesDetail, play: SeriesPlay?, action: ActionModel, current: Season?) = SeriesDetailModel(
        id = detail.id,
        title = detail.title,
        categories = detail.genres.filterNotNull(),
        headerImageUrl = detail.image,
        logoUrl = detail.logo.normalUrl.takeIf { it.isNotEmpty() },
        broadcaster = detail.broadcasters.firstOrNull()?.let {
            if (it.logo.normalUrl.isNotEmpty()) BroadcasterDisplay.Logo(it.logo.normalUrl, it.name) else BroadcasterDisplay.Text(it.name)
        },
        info = play?.let { info(detail, it) },
        year = detail.startYear?.toString().orEmpty(),
        upsell = detail.missingSubscriptionFeature?.let {
            SeriesDetailModel.UpsellModel(
                resources.getString(R.string.series_detail_upsell_title),
                resources.getString(R.string.series_detail_upsell_subtitle),
                UpsellTarget.of(it),
            )
        },
        action = action,
        seasons = if (detail.isSeasonSelectorEnabled) seasons else seasons.take(1),
        currentSeason = current,
    )

    private fun info(detail: SeriesDetail, play: SeriesPlay): SeriesInfoModel {
        // Whole minutes left, never negative. Duration 3000 s with progress 1200 s gives 1800 / 60
        // = 30.
        val left = resources.getString(R.string.series_detail_time_left, maxOf(play.durationInSeconds - play.progressInSeconds, 0) / 60)
        return SeriesInfoModel(
            description = play.description.ifEmpty { detail.description },
            genres = (play.genres.ifEmpty { detail.genres }).filterNotNull().joinToString(", "),
            nicam = play.nicam,
            videoId = play.contentId,
            playState = when (play.playButtonState) {
                PlayButtonState.INITIAL -> PlayState.INITIAL
                PlayButtonState.CONTINUE -> PlayState.CONTINUE
                PlayButtonState.NEXT_EPISODE -> PlayState.NEXT_EPISODE
                PlayButtonState.UNKNOWN -> PlayState.UNKNOWN
            },
            play = Play(
                title = listOfNotNull(play.formattedEpisodeNumbering.takeIf { it.isNotEmpty() }, play.title).joinToString(" "),
                subtitle = left,
                progress = if (play.durationInSeconds > 0) minOf(play.progressInSeconds * 100 / play.durationInSeconds, 100) else 0,
                contentDescription = left,
            ),
        )
    }

    private fun videoItem(tile: VideoTile, isOnWatchlist: Boolean) = VideoItem(
        id = tile.id,
        title = tile.title,
        subtitle = tile.formattedEpisodeNumbering ?: tile.subtitle.orEmpty(),
        seriesId = tile.seriesId,
        imageUrl = tile.image,
        duration = tile.formattedDuration,
        isOnWatchlist = isOnWatchlist,
    )

    // The error stays on screen until acted on, and retry reruns the failed load.
    private fun errorNotification(retry: () -> Unit) = NotificationDisplay(
        resources.getString(R.string.error_generic_description),
        resources.getString(R.string.epg_retry),
        Sentiment.NEGATIVE,
        NotificationDisplay.DisplayTime.ALWAYS,
        retry,
    )

    /** A LiveData whose value reaches an observer once, not again after the view is recreated. */
    private class OnceLiveData<T> : MutableLiveData<T>() {
        // Set by every setValue and cleared by the first delivery. An observer added later, as
        // after a view is recreated, finds it cleared and receives nothing.
        private val pending = java.util.concurrent.atomic.AtomicBoolean(false)

        override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) {
            // compareAndSet lets only one wrapped observer take each value, so with two observers
            // only the first one notified receives it.
            super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
        }

        override fun setValue(value: T?) {
            pending.set(true)
            super.setValue(value)
        }
    }
}
