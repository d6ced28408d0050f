/*
 * Runs a programme guide screen by loading the guide days and the channel list, then loading
 * programme locations for pages of channels around a selected channel index. Paging state lives in
 * epgPager, and each step's DataState is posted to channelsLiveData. loadEpg fetches the days or
 * reapplies the cached ones, and loads the channels. Once both selectedEpgDay and epgChannels are
 * set, reselectChannel resets the pager and loads the page at selectedChannelIndex. While today is
 * shown, a 60-second timer keeps refreshing that page. Detail opening and view reset go out as
 * one-shot events.
 */
package app.epg

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsContext
import app.analytics4.AnalyticsEventTracker
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.broadcast.SingleEvent
import app.analytics2.ScreenType
import app.epg.detail.EpgDetailMapper
import epg.mapping.EpgChannelsMapper
import epg.mapping.EpgStateBuilder
import epg.mapping.EpgStateMapper
import app.epg.model.DataState
import app.epg.model.EpgDayModel
import app.epg.model.EpgLocationModel
import app.epg.model2.ChannelSelection
import app.epg.model2.EpgChannel
import app.epg.model2.EpgDay
import app.epg2.AuthenticatedEpgLocations
import app.epg2.EpgChannelsLoader
import app.epg2.EpgDayLoader
import app.epg2.EpgLocationsByChannelCache
import app.errors2.TileMapper
import app.event.LiveEvent
import app.extensions2.mirror
import logging.Logger
import app.error.BaseApiError
import app.resources.R
import result.Result
import result.onFailure
import result.onSuccess
import app.session.SessionChangeDetector
import app.settings.AppSettings
import app.ui.toPlayConfig
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel

class EpgChannelsViewModel(
    private val resources: Resources,
    private val getEpgDays: EpgDayLoader,
    private val getEpgChannels: EpgChannelsLoader,
    private val epgDayModelMapper: EpgChannelsMapper,
    private val getEpgLocationsByChannelCache: EpgLocationsByChannelCache,
    private val dateTimeProvider: AppSettings,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val epgDetailModelMapper: EpgDetailMapper,
    private val isEpgChannelsDirty: SessionChangeDetector,
    private val setEpgLocationsByChannelCache: AuthenticatedEpgLocations,
    private val analyticsMapper: TileMapper,
    epgChannelsDisplaySuccessMapper: EpgStateMapper,
    epgPaginationStateMapper: EpgStateBuilder
) : ViewModel() {
    private val epgDaysState = MutableLiveData<List<EpgDayModel>>()
    val epgDaysLiveData: LiveData<List<EpgDayModel>> = epgDaysState
    private val channelsState = MutableLiveData<DataState>()
    val channelsLiveData: LiveData<DataState> = channelsState
    private val epgDetailEvent = LiveEvent<SingleEvent<EpgDetailModel>>()
    val epgDetailLiveData = epgDetailEvent.mirror()
    private val resetEvent = LiveEvent<Unit>()
    val resetLiveData = resetEvent.mirror()
    private var channelsJob: Job? = null
    private var refreshTimer: Timer? = null
    private var lastRefreshTime = 0L
    private var selectedEpgDay: EpgDay? = null
    private var epgChannels: List<EpgChannel>? = null
    private var selectedChannelIndex = 0

    /**
     * Both state mappers from the constructor are used only here, so the pager alone builds every
     * DataState posted for pages.
     */
    private val epgPager = EpgChannelsStore(epgChannelsDisplaySuccessMapper, epgPaginationStateMapper)

    /**
     * Returns silently when the model has no id, the pager has no location for that id, or no play
     * config can be built. Analytics are only tracked when the mapper returns an event.
     */
    fun selectEpgLocation(epgLocationModel: EpgLocationModel) {
        viewModelScope.launch {
            val epgLocation = epgLocationModel.id
                    ?.let { id -> epgPager.findLocation(id) } ?: return@launch
            val now = dateTimeProvider.saveSettings()
            val playConfig = epgLocation.toPlayConfig(now) ?: return@launch
            analyticsMapper.getAnalyticsMapper(
                    epgLocation,
                    now,
                    AnalyticsContext.Epg.Guide,
                    ScreenType.Epg.Guide
            )?.let(logAnalyticsEvent::track)
            val detailModel = epgDetailModelMapper.createDetailModel(playConfig, epgLocation,
                    now)
            epgDetailEvent.postValue(SingleEvent(detailModel))
        }
    }

    fun selectChannel(channel: EpgChannel) {
        // Channels are matched by id, not by equality. Unlike setSelectedChannelIndex, this goes
        // through the pager's retry path and leaves selectedChannelIndex unchanged.
        val channels = epgChannels ?: return
        channels.indexOfFirst { it.id == channel.id }
                .takeIf { it != -1 }
                ?.let(::loadPageAtIndex)
    }

    fun selectEpgDay(epgDay: EpgDay) {
        selectedEpgDay = epgDay
        // Only leaving today stops the timer. Choosing today does not start it here; a later page
        // load decides that. Idle is posted first so the previous day's page is not shown while
        // the new one loads.
        if (!epgDay.isToday) stopRefreshTimer()
        channelsState.postValue(DataState.Idle)
        reselectChannel()
    }

    fun setSelectedChannelIndex(index: Int) {
        selectedChannelIndex = index
        // Passing true makes loadEpgPage wait 800 ms before loading, so quick successive index
        // changes cancel each other.
        loadPageAt(index, true)
    }

    fun refreshEpg() {
        // Stops the timer and records the current time as lastRefreshTime, which isDataStale
        // compares against. No data is loaded here.
        stopRefreshTimer()
        viewModelScope.launch {
            fetchLastRefreshTimestamp()
        }
    }

    fun onLocationUpdated() {
        viewModelScope.launch {
            // Stale means at least 5 minutes since refreshEpg last ran. The day reset happens once
            // now is more than 1 hour into the day after today's guide day.
            val isStale = isDataStale()
            val shouldResetSelectedDay = hasNextChannelAvailable(1)
            if (isStale || shouldResetSelectedDay) {
                resetEvent.postValue(Unit)
                // A null channels value also makes loadEpg reload the channel list rather than
                // reuse it.
                channelsState.value = null
            }
            if (shouldResetSelectedDay) {
                // Clearing the days makes loadEpg fetch them again and pick a fresh selected day.
                epgDaysState.value = null
                selectedEpgDay = null
            }
            loadEpg()
        }
    }

    fun restoreState(bundle: Bundle?) {
        // A non-null bundle means restored instance state, so the current selection is kept. A
        // fresh start clears the channels so the next loadEpg reloads them.
        if (bundle != null) return
        resetEvent.postValue(Unit)
        channelsState.value = null
        selectedChannelIndex = 0
    }

    override fun onCleared() {
        // The timer thread is non-daemon and keeps firing until cancelled, so it is stopped
        // together with any running page load.
        cancelChannelsJob()
        stopRefreshTimer()
        super.onCleared()
    }

    private fun loadEpg() {
        // Cached days only get their selection reapplied; without days they are fetched, and that
        // runs concurrently with the channel load below.
        epgDaysLiveData.value?.let { updateEpgDayForChannels(it) } ?: loadEpgDaysAndChannels()
        // Channels are reused only when the session is unchanged and a channel state exists. In
        // that case only the today timer is restarted.
        if (!isEpgChannelsDirty.hasSessionChanged() && channelsLiveData.value != null) {
            if (selectedEpgDay?.isToday == true) startRefreshTimer()
        } else {
            loadEpgChannels()
        }
    }

    private fun reselectChannel() {
        // Needs both the day and the channels, so whichever of loadEpgDaysAndChannels and
        // loadEpgChannels finishes last triggers the first page.
        val epgDay = selectedEpgDay ?: return
        val channels = epgChannels ?: return
        channelsState.postValue(epgPager.resetChannels(channels, epgDay.isToday))
        loadPageAt(selectedChannelIndex, false)
    }

    private fun loadPageAtIndex(index: Int) {
        val channels = epgChannels ?: return
        val epgDay = selectedEpgDay ?: return
        val isSelectedEpgDayToday = epgDay.isToday
        val (cachedLocations, epgDayModels) = epgPager.retryFailedPage(
                index, channels, isSelectedEpgDayToday
        )
        // An empty id list means the pager has nothing to fetch for this index.
        if (cachedLocations.isEmpty()) return
        loadEpgPage(cachedLocations, false, epgDayModels, isSelectedEpgDayToday)
    }

    private fun loadPageAt(index: Int, showLoadingState: Boolean) {
        val channels = epgChannels ?: return
        val epgDay = selectedEpgDay ?: return
        val isSelectedEpgDayToday = epgDay.isToday
        val (cachedLocations, epgDayModels) = epgPager.loadPage(
                index, channels, isSelectedEpgDayToday
        )
        if (cachedLocations.isEmpty()) return
        loadEpgPage(cachedLocations, showLoadingState, epgDayModels, isSelectedEpgDayToday)
    }

    /**
     * Called from each timer tick. It asks the pager to refresh the page around
     * selectedChannelIndex.
     */
    private fun loadNextPage() {
        val channels = epgChannels ?: return
        val epgDay = selectedEpgDay ?: return
        val isSelectedEpgDayToday = epgDay.isToday
        val (cachedLocations, epgDayModels) = epgPager.refreshPage(
                selectedChannelIndex, channels, isSelectedEpgDayToday
        )
        if (cachedLocations.isEmpty()) return
        loadEpgPage(cachedLocations, false, epgDayModels, isSelectedEpgDayToday)
    }

    /**
     * Takes the channel ids to fetch and the Loaded state the pager built for them. Each call
     * cancels the previous job, so only the newest page load posts results.
     */
    private fun loadEpgPage(
        list: List<String>,
        showLoadingState: Boolean,
        epgDaysLoad: DataState.Loaded,
        isToday: Boolean
    ) {
        val channels = epgChannels ?: return
        val epgDay = selectedEpgDay ?: return
        val startDate = epgDay.startDate

        channelsJob?.cancel()
        channelsJob = viewModelScope.launch {
            // A cancel from a newer call during this delay drops the load before any fetch starts.
            if (showLoadingState) delay(800L)
            // Gives way to other coroutines between the steps of a page load
            yield()
            // Shows the pager's prepared state before the network call, and again after it when
            // locations are applied.
            channelsState.postValue(epgDaysLoad)
            yield()
            // On failure the error is logged and the load continues, so whatever the cache already
            // holds is still shown. The success value is not used; the data is read back from the
            // cache below.
            when (val result = setEpgLocationsByChannelCache.fetchLocations(ChannelSelection.MultiChannelSelection(list), startDate)) {
                is Result.Failure -> {
                    Logger.error(
                            result.error,
                            "Failed to set epg locations by channel cache [${list.joinToString(",")}]"
                    )
                    if (result.error is BaseApiError) stopRefreshTimer()
                }
                is Result.Success -> result.value
            }
            yield()
            val workingEpgChannels = getEpgLocationsByChannelCache.getChannelsByDate(
                    ChannelSelection.MultiChannelSelection(list), startDate
            )
            yield()
            // The index is read when the fetch completes, so a selection made during the load
            // decides the selected channel id.
            val selectedChannel = channels.getOrNull(selectedChannelIndex)
            val selectedChannelId = selectedChannel?.id
            val now = dateTimeProvider.saveSettings()
            channelsState.postValue(epgPager.applyLocations(
                    workingEpgChannels, list, channels, selectedChannelId, now
            ))
            if (!isToday) return@launch
            // For today, a timer is started only if none is running and now is not yet 6 hours
            // into the next day.
            if (!hasNextChannelAvailable(6) && !isRefreshTimerActive) startRefreshTimer()
        }
    }

    private fun loadEpgChannels() {
        // Idle is posted before the load so no earlier channel state stays visible.
        channelsState.postValue(DataState.Idle)
        viewModelScope.launch {
            getEpgChannels.loadChannels()
                    .onFailure(::onLoadEpgChannelsError)
                    .onSuccess {
                        epgChannels = it
                        reselectChannel()
                    }
        }
    }

    private fun loadEpgDaysAndChannels() {
        viewModelScope.launch {
            val epgDays = getEpgDays.loadEpgDay()
            val epgDayModels = epgDayModelMapper.mapChannels(epgDays)
            // selectedEpgDay is set before the days are posted, so the page load below has its
            // day.
            updateEpgDayForChannels(epgDayModels)
            epgDaysState.postValue(epgDayModels)
            // Channels that came in before the days could not show a page yet.
            reselectChannel()
        }
    }

    /**
     * The notification's action calls loadEpgChannels again, which gives the user a retry.
     */
    private fun onLoadEpgChannelsError(error: Throwable) {
        Logger.error(error, "Failed to load epg channels")
        channelsState.postValue(DataState.Failure(
                error = NotificationDisplay(
                        messageText = resources.getString(R.string.epg_channels_error_title),
                        actionText = resources.getString(R.string.epg_channels_error_message),
                        notificationType = Sentiment.NEGATIVE,
                        displayTime = NotificationDisplay.DisplayTime.ALWAYS,
                        actionFunction = ::loadEpgChannels)
        ))
    }

    private fun updateEpgDayForChannels(epgDays: List<EpgDayModel>) {
        val epgDay = selectedEpgDay
        // With no selection, or today selected, the day is taken from whichever model is marked
        // selected. It becomes null if none is marked.
        if (epgDay == null || epgDay.isToday) {
            selectedEpgDay = epgDays.firstOrNull { it.isSelected }?.epgDay
        } else {
            // A day other than today stays selected, and the models are re-marked in place by
            // matching local start dates. Exactly the model on the same calendar date ends up
            // selected.
            epgDays.forEach {
                it.isSelected = it.epgDay.startDate.toLocalDate() == epgDay.startDate.toLocalDate()
            }
        }
    }

    private fun startRefreshTimer() {
        // Stopping first ensures at most one timer exists.
        stopRefreshTimer()
        // Fires first after 60 s and then every 60 s on the timer's own non-daemon thread, not the
        // main thread. Each tick hands loadNextPage to the main thread, where page loads also run.
        refreshTimer = fixedRateTimer("data-refresh-timer", false, 60_000L, 60_000L) {
            viewModelScope.launch { loadNextPage() }
        }
    }

    private fun cancelChannelsJob() {
        // Clearing the reference lets later checks see that no page load is in progress.
        channelsJob?.cancel()
        channelsJob = null
    }

    private fun stopRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    private suspend fun fetchLastRefreshTimestamp() {
        // Suspends only to read the time.
        lastRefreshTime = dateTimeProvider.currentTimeMillis()
    }

    private val isRefreshTimerActive: Boolean get() = refreshTimer != null

    private suspend fun isDataStale(): Boolean {
        // Zero means refreshEpg has never run, so data counts as fresh. Otherwise, for example,
        // 299,999 ms since the refresh is fresh and 300,000 ms is stale.
        if (lastRefreshTime == 0L) return false
        return dateTimeProvider.currentTimeMillis() - lastRefreshTime >= 300_000L
    }

    // Whether now lies past the given number of hours into the day after today's epg day
    private suspend fun hasNextChannelAvailable(increment: Int): Boolean {
        // Returns false until days are loaded or when none is today. For example, with today
        // starting at midnight and increment 6, it turns true just after 06:00 the next day.
        val epgDays = epgDaysLiveData.value ?: return false
        val epgDay = epgDays.firstOrNull { it.epgDay.isToday }?.epgDay ?: return false
        return dateTimeProvider.saveSettings().isAfter(
                epgDay.startDate.plusDays(1L).plusHours(increment.toLong())
        )
    }

    companion object
}
