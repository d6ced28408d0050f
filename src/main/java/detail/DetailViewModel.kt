/*
 * Drives a detail screen for either one programme or a whole series. initialize resets the
 * per-detail state, then loads either the series detail plus its play data (when a series id is
 * given) or a playback session for a PlayConfig. It publishes a ContentState on eventsFlow and the
 * button list on uiState. For playable content, updateEpgDetail maps the session to a
 * ContentDetailModel and builds the buttons from watchlist, tracking, authentication and
 * playback-mode checks; for live programmes it also arms two timers that later rebuild the buttons
 * or the mini EPG row. User actions run in viewModelScope and swap single buttons in place on
 * success or emit a snackbar state on failure. All these paths share the mutable fields below, so
 * initialize must come first: most handlers return early while the fields they need are null.
 */
package detail

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.ScreenType
import app.broadcast.SingleEvent
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.errors2.TileMapper
import app.config2.UserInitLoader
import app.config2.UserInitRefresher
import app.config2.UserInitStatusChecker
import app.epg.detail.DetailItemBuilder
import app.epg.detail.EpgDetailMapper
import app.epg.detail.EpgDetailUiMapper
import app.epg.detail.EpgRowBuilder
import app.epg.detail.PlayConfigResolver
import app.epg2.EpgLocationsBeforeAndAfterLoader
import app.epg.model2.EpgItem.EpgProgramme
import app.epg.model2.EpgLocationsBeforeAndAfter
import app.epg.model.EpgLocationModel
import app.extensions2.mirror
import app.overview.model.ContentState
import app.overview.model.DetailModel
import app.player5.PlaybackMode
import app.player5.PlayerContent
import playback.PlayStartPosition
import app.player.stream.PlaybackSessionFactory
import app.player.stream.ProgramGuideFetcher
import app.profile.ProfileType
import app.profile3.CheckAuthenticated
import app.profile3.GetCachedProfile
import app.res.StringIds
import result.Result
import result.getOrThrow
import result.onFailure
import result.onSuccess
import result.suspending.onSuccessSuspend
import app.screen.ScreenRoute
import app.session.SessionState
import app.settings.AppSettings
import app.analytics4.AnalyticsEventTracker
import app.ui.toPlayConfig
import app.video.query.PrimaryStringQuery
import app.video.query.StringSearch
import broadcast.SeriesDetail
import broadcast.SeriesPlay
import episodes.EpisodesConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.MutableStateFlowHolder
import logging.Logger
import nl.norvovo.shared.domain.player.model.DetailUi
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel
import nl.norvovo.tv.presentation.ui.main.model.ErrorData
import series.AuthenticatedSeriesFetcher
import series.AuthenticatedSeriesLookup
import seriesdetail.GetPlay
import seriesdetail.GetSeriesDetail

class DetailViewModel(private val resources: Resources, private val getPlayerContent: PlaybackSessionFactory, private val getSeriesDetail: GetSeriesDetail, private val getPlay: GetPlay, private val detailModelMapper: EpgDetailUiMapper, private val getProgress: ProgramGuideFetcher, private val getEpgLocationsBeforeAndAfter: EpgLocationsBeforeAndAfterLoader, private val isOnWatchlist: UserInitLoader, private val addToWatchlist: PrimaryStringQuery, private val removeFromWatchlist: StringSearch, private val isSeriesTracked: UserInitRefresher, private val addToTrackedSeries: AuthenticatedSeriesLookup, private val removeFromTrackedSeries: AuthenticatedSeriesFetcher, private val detailActionModelsMapper: DetailItemBuilder, private val miniEpgModelMapper: EpgRowBuilder, private val logAnalyticsEvent: AnalyticsEventTracker, private val getProfileType: GetCachedProfile, private val dateTimeProvider: AppSettings, private val analyticsMapper: TileMapper, private val epgDetailModelMapper: EpgDetailMapper, private val hasUserInit: UserInitStatusChecker, private val showProfileOutage: CheckAuthenticated, private val detailPlayActionMapper: PlayConfigResolver) : ViewModel() {
    /**
     * Series id given to initialize; when set, loadContent takes the series path, and the tracking
     * handlers use it before falling back to the content model's series id.
     */
    private var seriesId: String? = null
    /**
     * Taken from initialize, or derived from the EpgDetailModel when none is passed; the
     * watchlist, play, playback-flag and refresh paths read it.
     */
    private var playConfig: PlayConfig? = null
    /**
     * contentId and locationId are set only for EPG items in updateEpgDetail; loadDetailContent
     * falls back to playConfig while they are null.
     */
    private var contentId: String? = null
    private var locationId: String? = null
    /**
     * Last model emitted on events; its subtype decides how onActionClicked maps a button and
     * whether the mini EPG and tracking paths run.
     */
    private var detailModel: DetailModel? = null
    private var playOption: EpgDetailModel? = null
    /**
     * Player content of the last successful load, needed later by onPlayEpgStream and
     * loadDetailContent.
     */
    private var epgItem: PlayerContent? = null
    private var epgLocationsBeforeAndAfter: EpgLocationsBeforeAndAfter? = null
    private var epgRefreshJob: Job? = null
    private var outageRefreshJob: Job? = null
    /**
     * Kept so each new load cancels the previous one and a slow earlier response cannot overwrite
     * the current detail.
     */
    private var loadJob: Job? = null

    /**
     * Screen-level state: loading, success, update, error screen, fullscreen error or snackbar.
     */
    private val events = MutableStateFlowHolder<ContentState>()
    val eventsFlow: LiveData<ContentState> = events

    /**
     * Current button list; replaceAction republishes it after swapping one entry.
     */
    private val uiStateFlow = MutableStateFlowHolder<List<DetailButtonState>>()
    val uiState: LiveData<List<DetailButtonState>> = uiStateFlow

    // The activity-wide model outlives each detail screen: the requests below are one-off events, so
    // a detail shown later is not sent one that an earlier detail already acted on.
    private val watchlistState = MutableStateFlowHolder<SingleEvent<String>>()
    val watchlistStateFlow = watchlistState.mirror()

    private val miniEpgState = MutableStateFlowHolder<SingleEvent<EpisodesConfig>>()
    val miniEpgStateFlow = miniEpgState.mirror()

    private val trackedSeriesState = MutableStateFlowHolder<SingleEvent<EpgDetailModel>>()
    val trackedSeriesStateFlow = trackedSeriesState.mirror()

    /**
     * Carries the config chosen for a clicked button; null is sent when no playable config could
     * be built.
     */
    private val outageState = MutableStateFlowHolder<SingleEvent<PlayConfig?>>()
    val outageStateFlow = outageState.mirror()

    private val actionState = MutableStateFlowHolder<SingleEvent<Unit>>()
    val actionStateFlow = actionState.mirror()

    private val epgState = MutableStateFlowHolder<SingleEvent<Unit>>()
    val epgStateFlow = epgState.mirror()

    private var contentId2: String = ""
    /**
     * Working copy of the published buttons, rebuilt wholesale by the load paths and edited in
     * place by replaceAction.
     */
    private var detailItems = mutableListOf<DetailButtonState>()

    /**
     * Rebuilds the buttons for playable content. Watchlist membership is looked up by the content
     * id, and the tracked-series check runs only when the content belongs to a series; otherwise
     * it counts as not tracked. The list is stored in detailItems so later swaps edit the same
     * entries. The refresh timer calls this again so the buttons follow the new playback mode.
     */
    private suspend fun contentActionCoroutine(playerContent: PlayerContent, detailModel: DetailModel.ContentDetailModel) {
        val inWatchlist = isOnWatchlist.refreshUserInit(contentId = playerContent.contentDetail.id)
        val seriesId = playerContent.contentDetail.series?.id
        val inTrackedSeries = if (seriesId != null) isSeriesTracked.refreshUserInit(seriesId = seriesId) else false

        val showProfileOutage = needsAuthentication()
        val playbackMode = resolvePlaybackMode(playConfig, detailModel)
        val actions =
            detailActionModelsMapper.buildDetailItems(playbackMode, detailModel, playerContent, inWatchlist, inTrackedSeries, showProfileOutage)

        detailItems.clear()
        detailItems.addAll(actions)
        uiStateFlow.value = actions
    }

    /**
     * A swap happens only when an equal state is already present. For example, a TrackSeriesState
     * built with a different authentication flag does not match, and the list stays as it was.
     */
    private fun replaceAction(oldAction: DetailButtonState, newAction: DetailButtonState) {
        val index = detailItems.indexOfFirst { it == oldAction }
        if (index >= 0) {
            detailItems[index] = newAction
            uiStateFlow.value = detailItems
        }
    }

    /**
     * Rebuilds only the mini EPG row of the current content model with the current time. It
     * silently does nothing unless a content load has completed with a content model, a play
     * option and neighbouring locations all present. Both the id and the location fall back to
     * playConfig when the EPG-derived fields are unset.
     */
    private fun loadDetailContent() {
        val content = epgItem ?: return
        val contentDetail = content.contentDetail ?: return
        val locationId = locationId ?: playConfig?.locationId ?: return
        val contentId = contentId ?: playConfig?.contentId ?: return
        val playOption = playOption ?: return
        val epgLocationsBeforeAndAfter = epgLocationsBeforeAndAfter ?: return
        val detailModel = detailModel as? DetailModel.ContentDetailModel ?: return

        viewModelScope.launch {
            val settings = dateTimeProvider.saveSettings()
            val miniEpg = miniEpgModelMapper.buildRow(
                contentDetail = contentDetail,
                id = locationId,
                contentId = contentId,
                model = playOption,
                channelTitle = contentId2,
                locations = epgLocationsBeforeAndAfter,
                now = settings
            )
            // Keeps the rest of the model and replaces only the row; it is sent as UpdateState
            // rather than SuccessState and stored so the next rebuild starts from it.
            val newDetail = detailModel.copy(miniEpgModel = miniEpg)
            events.value = ContentState.UpdateState(newDetail)
            this@DetailViewModel.detailModel = newDetail
        }
    }

    /**
     * Turns a clicked button into the config sent on outageState, chosen by the model's subtype.
     */
    private suspend fun mapActionToPlayConfig(detailModel: DetailModel, action: DetailButtonState): PlayConfig? {
        return when (detailModel) {
            is DetailModel.ContentDetailModel -> {
                val currentPlayConfig = playConfig
                // With no config yet, content with an id plays with default settings; content
                // without an id yields null.
                if (currentPlayConfig == null) {
                    val id = detailModel.contentId ?: return null
                    return PlayConfig.createForContent(id)
                }
                detailPlayActionMapper.applyModelToConfig(currentPlayConfig, action, detailModel)
            }
            is DetailModel.SeriesDetailModel -> {
                val id = detailModel.playContentId ?: return null
                val locationId = playConfig?.locationId
                // For series, the primary button starts without padding, and any other button uses
                // the default start position; both keep the location from playConfig when there is
                // one.
                if (action == DetailButtonState.PrimaryState) {
                    PlayConfig.createForContent(
                        id,
                        locationId,
                        preferredStartPosition = PlayStartPosition.NoPadding
                    )
                } else {
                    PlayConfig.createForContent(
                        id,
                        locationId
                    )
                }
            }
            is DetailModel.ErrorDetailModel -> playConfig?.copy(preferredStartPosition = PlayStartPosition.NoPadding)
        }
    }

    /**
     * Without a config the mode is ON_DEMAND. A LIVE config becomes EPG unless the programme is
     * airing now or ended within the last five minutes. For example, a live config for a programme
     * that ended ten minutes ago yields EPG; any other mode is returned as it stands.
     */
    private suspend fun resolvePlaybackMode(config: PlayConfig?, detailModel: DetailModel.ContentDetailModel): PlaybackMode {
        if (config == null) return PlaybackMode.ON_DEMAND
        val now = dateTimeProvider.saveSettings()
        val dateRange = detailModel.dateRange
        val airsInNearTime = dateRange != null && (dateRange.isNow(now) || dateRange.isEndedWithinFiveMinutes(now))
        return if (config.streamContext == PlaybackMode.LIVE && !airsInNearTime) {
            PlaybackMode.EPG
        } else {
            config.streamContext
        }
    }

    /**
     * A config without a content id cannot start a session and goes straight to the no-content
     * state.
     */
    private suspend fun fetchPlayback(playConfig: PlayConfig) {
        val contentId = playConfig.contentId
        if (contentId == null) {
            showNoContentState()
            return
        }

        val getPlayerContentResponse = getPlayerContent.createPlaybackSession(
            contentId,
            playConfig.locationId,
            playConfig.channelId,
            playConfig.detailUiConfig,
            playConfig.preferLowLatency == true
        )
        getPlayerContentResponse
            .onFailure { showNoContentState() }
            .onSuccessSuspend { updateEpgDetail(it, false) }
    }

    /**
     * LoadingState is emitted before the job starts, so the screen shows loading at once. A series
     * id wins over a config when both are given; with neither, the no-content state is shown.
     */
    private fun loadContent(playConfig: PlayConfig?, seriesId: String?) {
        events.value = ContentState.LoadingState
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when {
                seriesId != null -> loadSeriesDetail(seriesId)
                playConfig != null -> fetchPlayback(playConfig)
                else -> showNoContentState()
            }
        }
    }

    /**
     * A failed detail or play lookup leads to the retry screen.
     */
    private suspend fun loadSeriesDetail(seriesId: String) {
        val getSeriesDetailResponse = getSeriesDetail.invoke(seriesId)
        when (getSeriesDetailResponse) {
            is Result.Failure -> {
                Logger.error(getSeriesDetailResponse.exception, "onLoadSeriesDetailFailure")
                emitError { retryLoadSeries() }
            }
            is Result.Success -> {
                val seriesDetail = getSeriesDetailResponse.value
                // Play data is fetched only after the series detail succeeded; either failure ends
                // in the same retry screen.
                val getPlayResponse = getPlay.invoke(seriesId)
                if (getPlayResponse is Result.Failure) {
                    Logger.error(getPlayResponse.exception, "onLoadPlayFailure")
                    emitError { retryLoadSeries() }
                    return
                }
                val play = getPlayResponse.getOrThrow()
                val isSeriesTracked = isSeriesTracked.refreshUserInit(seriesId)
                refreshDetailItems(seriesDetail, play, isSeriesTracked)
            }
        }
    }

    /**
     * Content maps to a config with series, content and season ids plus the VOD flag; a series
     * maps to its id alone. The error model sends nothing.
     */
    private fun updateMiniEpgState(detailModel: DetailModel) {
        val episodesConfig = when (detailModel) {
            is DetailModel.ContentDetailModel -> EpisodesConfig(
                seriesId = detailModel.seriesId,
                contentId = detailModel.contentId,
                seasonId = detailModel.seasonId,
                isVod = detailModel.isVod
            )
            is DetailModel.SeriesDetailModel -> EpisodesConfig(
                seriesId = detailModel.id,
                contentId = null,
                seasonId = null
            )
            else -> null
        }

        episodesConfig?.let { miniEpgState.value = SingleEvent(it) }
    }

    /**
     * Sends the series id for the age check through the watchlist event flow.
     */
    private fun emitAgeCheckId(seriesId: String) {
        watchlistState.value = SingleEvent(seriesId)
    }

    /**
     * Shows the no-content screen with two buttons, the second being an enabled retry. The error
     * model is also stored as detailModel, so a later button click maps through the error branch
     * of mapActionToPlayConfig.
     */
    private fun showNoContentState() {
        detailItems.clear()
        detailItems.add(DetailButtonState.QuaternaryState)
        detailItems.add(DetailButtonState.ErrorRetryState(isEnabled = true))
        val errorDetailModel = DetailModel.ErrorDetailModel(
            title = resources.getString(StringIds.NO_CONTENT_TITLE),
            subtitle = resources.getString(StringIds.NO_CONTENT_SUBTITLE)
        )
        events.value = ContentState.ErrorScreenState(errorDetailModel)
        this.detailModel = errorDetailModel
        uiStateFlow.value = detailItems
    }

    /**
     * Stores the session content first, because the refresh timers and handlers read epgItem. For
     * EPG items it then loads neighbouring locations and records the content and location ids.
     * Afterwards it maps and emits the content model and builds its buttons. The timers are armed
     * only while a playConfig exists.
     */
    private suspend fun updateEpgDetail(playerContent: PlayerContent, isManualRefresh: Boolean) {
        epgItem = playerContent
        val detailUi = playerContent.detailUi
        if (detailUi is DetailUi.Epg) {
            // Only EPG items load neighbouring locations. A failed load shows the no-content state.
            val locationsResponse = getEpgLocationsBeforeAndAfter.loadLocationsBeforeAndAfter(detailUi.locationId)
            if (locationsResponse is Result.Failure) {
                showNoContentState()
                return
            }
            this@DetailViewModel.epgLocationsBeforeAndAfter = locationsResponse.getOrThrow()
            contentId = playerContent.contentDetail.id
            locationId = detailUi.locationId
        }
        // The fetched count is passed to the mapper together with the stored play option and
        // neighbouring locations.
        val fetchCount = getProgress.fetchCountFor(playerContent.contentDetail.id)
        val mapEpgDetail = detailModelMapper.mapEpgDetail(
            playerContent,
            fetchCount,
            contentId2,
            playOption,
            epgLocationsBeforeAndAfter,
            (playerContent.detailUi as? DetailUi.Epg)?.locationId,
            playerContent.contentDetail.id,
            isManualRefresh
        )
        events.value = ContentState.SuccessState(mapEpgDetail)
        detailModel = mapEpgDetail
        contentActionCoroutine(playerContent, mapEpgDetail)
        playConfig?.let {
            scheduleEpgRefresh(it, playerContent, mapEpgDetail)
        }
        playConfig?.let {
            scheduleOutageRefresh(it, playerContent)
        }
    }

    /**
     * Finds the selected entry among the programme entries of the current mini EPG row; unmatched
     * ids, entries that are not programmes, or a programme that yields no config at the current
     * time end the call. An analytics tile is logged when one can be built, and the resulting
     * detail model is sent on trackedSeriesState.
     */
    fun onEpgLocationSelected(epgLocationModel: EpgLocationModel) {
        viewModelScope.launch {
            val detailModel = detailModel as? DetailModel.ContentDetailModel ?: return@launch

            val epgLocations = detailModel.miniEpgModel?.epgLocations ?: return@launch
            val epgProgramme = epgLocations.filterIsInstance<EpgProgramme>()
                .firstOrNull { it.id == epgLocationModel.id } ?: return@launch

            val now = dateTimeProvider.saveSettings()
            val createPlayConfig = epgProgramme.toPlayConfig(now) ?: return@launch
            val epgTile =
                analyticsMapper.createEpgTile(epgProgramme, now, ScreenType.Player, ScreenRoute.MiniEpg)
            if (epgTile != null) {
                logAnalyticsEvent.track(epgTile)
            }
            val createDetailModel = epgDetailModelMapper.createDetailModel(createPlayConfig, epgProgramme, now)
            trackedSeriesState.value = SingleEvent(createDetailModel)
        }
    }

    fun initialize(playConfig: PlayConfig?, seriesId: String?, epgDetailModel: EpgDetailModel?) {
        // A passed config takes precedence; otherwise the one derived from the EpgDetailModel is
        // used, and loadContent below receives the same choice.
        this.playConfig = playConfig ?: epgDetailModel?.getPlayConfig()
        this@DetailViewModel.seriesId = seriesId
        playOption = epgDetailModel
        // The activity-wide model serves each detail in turn: what the previous detail loaded goes,
        // so no refresh of it lands on this one.
        epgItem = null
        detailModel = null
        contentId = null
        locationId = null
        epgLocationsBeforeAndAfter = null
        // Pending refresh timers from the previous detail are cancelled before the new load
        // starts.
        cancelRefreshJobs()
        detailItems.clear()
        uiStateFlow.value = emptyList()
        loadContent(playConfig ?: epgDetailModel?.getPlayConfig(), seriesId)
    }

    /**
     * Full-screen error with default error data; the callback runs when the user acts on it, and
     * the series path passes a retry here.
     */
    private fun emitError(clickCallback: Function0<Unit>) {
        events.value = ContentState.FullscreenErrorState(ErrorData(), clickCallback)
    }

    /**
     * Builds the series model and its buttons, stores both, then emits the model before the
     * buttons.
     */
    private suspend fun refreshDetailItems(seriesDetail: SeriesDetail, seriesPlay: SeriesPlay, isSeriesTracked: Boolean) {
        val seriesDetailModel = detailModelMapper.mapBroadcastDetail(seriesDetail, seriesPlay, isSeriesTracked)
        this@DetailViewModel.detailModel = seriesDetailModel

        val needsAuthentication = needsAuthentication()
        detailItems.clear()
        detailItems.addAll(detailActionModelsMapper.buildSeriesItems(seriesDetailModel, needsAuthentication))

        events.value = ContentState.SuccessState(seriesDetailModel)
        uiStateFlow.value = detailItems
    }

    /**
     * True only when user init exists and the user is not authenticated. With no user init it is
     * false whatever the authentication state. The result is the flag built into buttons.
     */
    private suspend fun needsAuthentication(): Boolean {
        val hasUserInit = hasUserInit.hasUserInit()
        if (!hasUserInit) {
            return false
        }
        return !showProfileOutage.isAuthenticated()
    }

    /**
     * Wraps a resource string in a notification and emits it as ErrorState; the display time
     * defaults to SHORT.
     */
    private fun showSnackbar(stringId: Int, sentiment: Sentiment, notificationDisplay: NotificationDisplay.DisplayTime = NotificationDisplay.DisplayTime.SHORT) {
        val notification = NotificationDisplay(resources.getString(stringId), "", sentiment, notificationDisplay, null)
        events.value = ContentState.ErrorState(notification)
    }

    private fun cancelEpgRefresh() {
        epgRefreshJob?.cancel()
        epgRefreshJob = null
    }

    private fun cancelOutageRefresh() {
        outageRefreshJob?.cancel()
        outageRefreshJob = null
    }

    /**
     * Always cancels the previous timer first, so content that no longer qualifies leaves none
     * running. It schedules only for LIVE configs whose programme is airing or ended within five
     * minutes, with time left before hiding. For example, 90 seconds until hide waits 90000 ms and
     * then rebuilds the buttons. It returns whether a timer was armed.
     */
    private suspend fun scheduleEpgRefresh(playConfig: PlayConfig, playerContent: PlayerContent, detailModel: DetailModel.ContentDetailModel): Boolean {
        cancelEpgRefresh()
        val streamContext = playConfig.streamContext
        val mode = PlaybackMode.LIVE

        if (streamContext != mode) {
            return false
        }

        val dateRange = playerContent.contentDetail.dateRange ?: return false
        val now = dateTimeProvider.saveSettings()
        if (dateRange.isNow(now) || dateRange.isEndedWithinFiveMinutes(now)) {
            val secondsUntilHide = dateRange.getSecondsUntilHide(now)
            if (secondsUntilHide <= 0) {
                return false
            }

            epgRefreshJob = viewModelScope.launch {
                // Rebuild the actions once the programme leaves its live window
                delay(secondsUntilHide * 1000L)
                contentActionCoroutine(playerContent, detailModel)
            }
            return true
        }
        return false
    }

    /**
     * Like the button refresh, but only while the programme is airing now. Once its remaining time
     * passes, it rebuilds the mini EPG row. For example, 300 seconds remaining waits 300000 ms. It
     * returns whether a timer was armed.
     */
    private suspend fun scheduleOutageRefresh(playConfig: PlayConfig, playerContent: PlayerContent): Boolean {
        cancelOutageRefresh()
        val streamContext = playConfig.streamContext
        val mode = PlaybackMode.LIVE

        if (streamContext != mode) {
            return false
        }

        val dateRange = playerContent.contentDetail.dateRange ?: return false
        val now = dateTimeProvider.saveSettings()
        if (dateRange.isNow(now)) {
            val secondsRemaining = dateRange.getSecondsRemaining(now)
            if (secondsRemaining <= 0) {
                return false
            }

            outageRefreshJob = viewModelScope.launch {
                delay(secondsRemaining * 1000L)
                loadDetailContent()
            }
            return true
        }
        return false
    }

    fun onAddToTrackedSeries() {
        // The series id passed to initialize wins; otherwise the current content model's series id
        // is used, and with neither nothing happens.
        val seriesId = seriesId ?: (detailModel as? DetailModel.ContentDetailModel)?.seriesId ?: return

        viewModelScope.launch {
            // The flag is read before the request so the swapped-in state carries the same flag as
            // the button it looks for.
            val showProfileOutage = needsAuthentication()
            addToTrackedSeries.fetchSeries(seriesId = seriesId)
                .onFailure { showSnackbar(StringIds.ACTION_FAILED, Sentiment.NEGATIVE) }
                .onSuccess {
                    replaceAction(
                        DetailButtonState.TrackSeriesState(showProfileOutage),
                        DetailButtonState.UnTrackSeriesState(showProfileOutage)
                    )
                    epgState.value = SingleEvent(Unit)
                }
        }
    }

    fun onAddToWatchlist() {
        // Uses the content id of playConfig, not the EPG-derived contentId field.
        val id = playConfig?.contentId ?: return

        viewModelScope.launch {
            val showProfileOutage = needsAuthentication()
            addToWatchlist.query(id)
                .onFailure { showSnackbar(StringIds.ACTION_FAILED, Sentiment.NEGATIVE) }
                .onSuccess {
                    replaceAction(
                        DetailButtonState.WatchlistAddState(showProfileOutage),
                        DetailButtonState.WatchlistRemoveState(showProfileOutage)
                    )
                    actionState.value = SingleEvent(Unit)
                }
        }
    }

    /**
     * Replays the current config through the same session path as the first load, with a loading
     * state first.
     */
    fun onPlayClicked() {
        val playConfig = playConfig ?: return

        events.value = ContentState.LoadingState
        viewModelScope.launch {
            fetchPlayback(playConfig)
        }
    }

    fun onPlayButtonClicked() {
        // Content that belongs to a series needs an adult cached profile; any other profile sends
        // the series id for an age check and stops. Otherwise, and for series or error models, the
        // episodes config is sent.
        val detailModel = detailModel ?: return

        if (detailModel is DetailModel.ContentDetailModel) {
            detailModel.seriesId?.let {
                val profile = getProfileType.getCachedProfile()
                if (profile.getOrThrow() != ProfileType.ADULT) {
                    emitAgeCheckId(it)
                    return
                }
            }
        }

        updateMiniEpgState(detailModel)
    }

    fun clearPlaybackFlag() {
        SessionState.setPlaybackFlag(isPlaying = false)
    }

    /**
     * Mapping may suspend, so the result is sent from a coroutine; a null config is sent as well.
     */
    fun onActionClicked(detailButtonState: DetailButtonState) {
        val detailModel = detailModel ?: return
        viewModelScope.launch {
            outageState.value = SingleEvent(mapActionToPlayConfig(detailModel, detailButtonState))
        }
    }

    fun onRemoveFromTrackedSeries() {
        // Same id lookup as onAddToTrackedSeries; on success it swaps the untrack button back to
        // track.
        val seriesId = seriesId ?: (detailModel as? DetailModel.ContentDetailModel)?.seriesId ?: return

        viewModelScope.launch {
            val showProfileOutage = needsAuthentication()
            removeFromTrackedSeries.fetchSeriesById(seriesId)
                .onFailure { showSnackbar(StringIds.ACTION_FAILED, Sentiment.NEGATIVE) }
                .onSuccess {
                    replaceAction(
                        DetailButtonState.UnTrackSeriesState(showProfileOutage),
                        DetailButtonState.TrackSeriesState(showProfileOutage)
                    )
                    epgState.value = SingleEvent(Unit)
                }
        }
    }

    fun onRemoveFromWatchlist() {
        // Mirrors onAddToWatchlist, swapping the remove button back to add.
        val id = playConfig?.contentId ?: return

        viewModelScope.launch {
            val showProfileOutage = needsAuthentication()
            removeFromWatchlist.query(id)
                .onFailure { showSnackbar(StringIds.ACTION_FAILED, Sentiment.NEGATIVE) }
                .onSuccess {
                    replaceAction(
                        DetailButtonState.WatchlistRemoveState(showProfileOutage),
                        DetailButtonState.WatchlistAddState(showProfileOutage)
                    )
                    actionState.value = SingleEvent(Unit)
                }
        }
    }

    fun setPlaybackFlag() {
        // The flag is set only when the config carries a location id; without a config it is
        // cleared.
        SessionState.setPlaybackFlag(isPlaying = playConfig?.locationId != null)
    }

    /**
     * Each timer that cannot be armed is replaced by an immediate refresh: the buttons are rebuilt
     * at once when the button timer is not armed, and the mini EPG row is rebuilt when the outage
     * timer is not. The button rebuild runs in its own coroutine, so it does not hold up the row
     * step.
     */
    fun onPlayEpgStream() {
        val playConfig = playConfig ?: return
        val playerContent = epgItem ?: return
        val detailModel = detailModel as? DetailModel.ContentDetailModel ?: return

        viewModelScope.launch {
            if (!scheduleEpgRefresh(playConfig, playerContent, detailModel)) {
                viewModelScope.launch {
                    contentActionCoroutine(playerContent, detailModel)
                }
            }
            if (!scheduleOutageRefresh(playConfig, playerContent)) {
                loadDetailContent()
            }
        }
    }

    /**
     * Also called by initialize, so timers from one detail never fire on the next.
     */
    fun cancelRefreshJobs() {
        cancelEpgRefresh()
        cancelOutageRefresh()
    }

    fun showOutageMessage() {
        showSnackbar(StringIds.OUTAGE_MESSAGE, Sentiment.OUTAGE)
    }

    /**
     * Reloads only the series path, emitting loading first; without a series id it does nothing.
     */
    private fun retryLoadSeries() {
        val seriesId = seriesId ?: return

        events.value = ContentState.LoadingState
        viewModelScope.launch {
            loadSeriesDetail(seriesId)
        }
    }
}
