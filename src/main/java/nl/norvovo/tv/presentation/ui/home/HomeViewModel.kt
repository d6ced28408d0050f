package nl.norvovo.tv.presentation.ui.home

import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.component.ContentType
import app.component.TileType
import app.settings.AppSettings
import errorrow.ErrorRow
import extensions.addToSet
import extensions.asSingleEvent
import app.feed.mapper.ContentProviderInfoMapper
import app.home.HomeHeaderDisplay
import homesection.HomeSection
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.mapping3.LiveRowUpdater
import app.obnodor.LiveRowDisplay
import logging.Logger
import app.navigation.NavigationCommand
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import app.ui.state.LabeledItem
import app.ui.state.ListState
import app.ui.state.UiEffect
import app.row.ItemLoader
import app.ui.toPlayConfig
import app.profile3.GetCachedProfile
import app.auth4.ProfileChangeDetector
import app.profile.ProfileType
import result.Result
import result.getOrNull
import result.onFailure
import brivalia.RowLoader
import rowsource.RowSourceFactory
import suspendresult.onSuccessSuspend
import session.SessionTimer
import app.screen.ScreenRoute
import app.di.repository.EpgRefresher
import updates.BackgroundTracker
import app.refresh2.UpdateScheduler

class HomeViewModel(
    private val getPlacementRows: ItemLoader,
    private val getProfileType: GetCachedProfile,
    private val hasProfileChanged: ProfileChangeDetector,
    private val updateInterval: UpdateScheduler,
    private val editorialFactory: RowSourceFactory,
    private val contentProvidersFactory: RowSourceFactory,
    private val liveFactory: RowSourceFactory,
    private val videoFactory: RowSourceFactory,
    private val videoLegacyFactory: RowSourceFactory,
    private val seriesFactory: RowSourceFactory,
    private val seriesLegacyFactory: RowSourceFactory,
    private val continueWatchingFactory: RowSourceFactory,
    private val newEpisodesFactory: RowSourceFactory,
    private val watchlistFactory: RowSourceFactory,
    private val trackedSeriesFactory: RowSourceFactory,
    private val liveModelUpdater: LiveRowUpdater,
    private val getTvModeEpgLocation: EpgRefresher,
    private val dateTimeProvider: AppSettings,
    private val analyticsMapper: TileMapper,
    private val contentScreenTypeMapper: ContentProviderMapper,
    private val homeHeaderDisplayMapper: ContentProviderInfoMapper,
    private val outageDelegatorFactory: RowSourceFactory,
    private val hasBackgrounded: BackgroundTracker,
) : ViewModel() {

    private var active = false

    /**
     * The currently selected content provider
     */
    private var contentProvider: ContentProvider? = null

    private val placementRows: ArrayList<LabeledItem> = arrayListOf()

    private val headerLiveData = MutableLiveData<HomeHeaderDisplay>()
    val header: LiveData<HomeHeaderDisplay> = headerLiveData

    /**
     * The placement data shown on the home screen
     */
    private val homeDataLiveData = MutableLiveData<HomeData>()
    val homeDataFlow: LiveData<HomeData> = homeDataLiveData

    private val effectLiveData = MutableLiveData<UiEffect>()
    val rowsFlow = effectLiveData.asSingleEvent()

    private var liveStarted = false
    private val profileTypeHolder = SessionTimer()
    private var components: List<Component>? = null

    // Cancelled and replaced on a full reload to stop all running row updates
    private var jobScope = Job(viewModelScope.coroutineContext[Job])

    private val typesByProvider = mutableMapOf<ContentProviderId, MutableSet<HomeSection>>()

    /**
     * Adds the outage row as a component to the front of the list.
     */
    private fun withOutageRow(components: List<Component>): List<Component> =
        buildList {
            // The outage row is always at index 0, so every loaded component shifts one place
            // down.
            add(
                Component(
                    ContentType.OUTAGE,
                    "OUTAGE_ROW",
                    null,
                    null,
                    null,
                )
            )
            addAll(components)
        }

    /**
     * Start a new live channel if no live channel has yet been started, and the currently selected
     * content provider is ALL.
     * @param resume when set, no live channel is started and the tv mode location is cleared instead
     */
    private fun startLive(resume: Boolean) {
        val contentType = currentProviderId
        // Live playback starts only when no provider is selected, or when the provider is All.
        if (contentType != ContentProviderId.All) {
            return
        }
        if (liveStarted) {
            return
        }
        // This is set before the resume check, so a resumed start also counts as started, and no
        // later call in this class plays the live channel.
        liveStarted = true

        if (resume) {
            getTvModeEpgLocation.updateLastRefresh()
            return
        }

        viewModelScope.launch {
            val result = getTvModeEpgLocation.refreshIfDue(false)
            if (result is Result.Failure) {
                // This is logged without a retry. Because liveStarted stays set, later calls do
                // not try again.
                Logger.warn(result.error, "Failed to start tv mode live channel")
                return@launch
            }
            // A successful result without a channel ends quietly, and so does a channel that
            // yields no play config.
            val channel = (result as Result.Success).value ?: return@launch
            val pairStartLiveStream =
                channel.toPlayConfig(dateTimeProvider.saveSettings())
                    ?: return@launch
            val action = NavigationCommand.NavigatePlayerFragment(
                playConfig = pairStartLiveStream,
            )
            val displayItemRc = analyticsMapper.createTitledTile(
                title = channel.title,
                id = channel.id,
                genres = channel.genres,
                destination = contentScreenTypeMapper.mapContentProvider(contentType),
                screenRoute = ScreenRoute.TvMode
            )
            sendEvent(UiEffect.NavigateEffect.PlainNavigateEffect(action, displayItemRc))
        }
    }

    /**
     * Cancels all running row updates and reloads the placement rows of the current content provider.
     */
    private fun restartJobsOf() {
        // A cancelled Job cannot parent new coroutines, so a fresh one is made; every row update
        // and retry launched in the old scope stops here.
        jobScope.cancel()
        jobScope = Job(viewModelScope.coroutineContext[Job])
        viewModelScope.launch(jobScope) {
            loadProviders(contentProvider)
        }
    }

    /**
     * Reloads the row of the first component of the given type, if that row is present.
     * @param type the content type of the component whose row is reloaded
     * @param factory the factory that creates the loader of the row
     */
    private suspend fun loadRowOf(type: ContentType, factory: RowSourceFactory) {
        val prs = components ?: return
        // Only the first component of the type is reloaded. Before the first load, or when that
        // row is absent, nothing happens.
        val component = prs.find { it.type == type } ?: return
        val index = placementRows.indexOfFirst { it.id == component.id }
        if (index == -1) return
        loadRow(
            index,
            component,
            factory.create(
                component = component,
                scope = viewModelScope,
                providerId = ContentProviderId.All,
            )
        )
    }

    /**
     * Loads the row at the given index with the supplied row loader.
     * @param index indexing position of where the row will be placed
     * @param configSlot the component the row belongs to
     * @param rowLoader the loader that fills the row
     */
    private suspend fun loadRow(
        index: Int,
        configSlot: Component,
        rowLoader: RowLoader,
    ) {
        rowLoader.load(
            placementRows.getOrNull(index),
            { effect -> sendEvent(effect) },
            { row -> replaceRow(index, row) },
            { viewModelScope.launch(jobScope) { loadRow(index, configSlot, rowLoader) } },
        )
    }

    /**
     * Selects the row loader factory that fits the supplied component and loads its row.
     * @param index indexing position of where the row will be placed
     * @param configSlot the component the row belongs to
     */
    private suspend fun refreshComponent(
        index: Int,
        configSlot: Component,
    ) {
        val loader: RowSourceFactory = when (configSlot.type) {
            ContentType.VIDEO_LIST -> videoFactory
            ContentType.SERIES_LIST -> seriesFactory
            ContentType.CONTENT, ContentType.RECENT_ITEMS ->
                when (configSlot.parameters?.model) {
                    TileType.SERIES_TILE -> seriesLegacyFactory
                    TileType.VIDEO_TILE -> videoLegacyFactory
                    else -> return
                }

            ContentType.LIVE -> liveFactory
            ContentType.TRACKED_SERIES -> trackedSeriesFactory
            ContentType.CONTINUE_WATCHING -> continueWatchingFactory
            ContentType.WATCH_LIST -> watchlistFactory
            ContentType.NEW_IN_TRACKED_SERIES -> newEpisodesFactory
            ContentType.CONTENT_PROVIDERS -> contentProvidersFactory
            ContentType.EDITORIAL -> editorialFactory
            ContentType.OUTAGE -> outageDelegatorFactory
        }
        loadRow(
            index,
            configSlot,
            loader.create(
                component = configSlot,
                scope = viewModelScope,
                providerId = ContentProviderId.All,
            )
        )
    }

    private suspend fun loadProviders(contentProvider: ContentProvider?) {
        coroutineScope {
            emitPlacementData(ListState.ListLoading)
            getPlacementRows.loadItems(contentProvider?.name)
                .onSuccessSuspend { rows ->
                    val withOutage = withOutageRow(rows)
                    // Kept together with the outage row so that an index here matches the same
                    // index in placementRows, and so loadRowOf can find the OUTAGE component.
                    components = withOutage
                    placementRows.clear()
                    // Rows start as placeholders, one per component including the outage row, so
                    // the indexes used by replaceRow are valid before any row loads. For example,
                    // three loaded components give four entries, with the outage row at index 0.
                    placementRows.addAll(withOutage.map { LabeledItem.SimpleLabeledItem(it.id) })
                    val jobs = withOutage.mapIndexed { index, component ->
                        async { refreshComponent(index, component) }
                    }
                    // The error check runs only after every row has finished. A row left as a
                    // placeholder counts as not loaded.
                    launch {
                        jobs.awaitAll()
                        checkRowsLoaded()
                    }
                }
                .onFailure {
                    // Retry does a full reload through restartJobsOf.
                    emitPlacementData(ListState.ListError(confirm = { restartJobsOf() }))
                }
        }
    }

    /**
     * Shows the error state when no row holds loaded content.
     */
    private fun checkRowsLoaded() {
        // Also true when every row ended as an error, so one loaded row is enough to avoid the
        // error state.
        if (placementRows.all { it is LabeledItem.SimpleLabeledItem || it is ErrorRow }) {
            emitPlacementData(ListState.ListError(confirm = { restartJobsOf() }))
        }
    }

    private val currentProviderId
        get() = contentProvider?.id ?: ContentProviderId.All

    fun refreshAllSections() {
        viewModelScope.launch {
            // These run one after another, not in parallel.
            refreshSection(HomeSection.OUTAGE)
            refreshSection(HomeSection.CONTINUE_WATCHING)
            refreshSection(HomeSection.WATCHLIST)
            refreshSection(HomeSection.TRACKED_SERIES)
        }
    }

    /**
     * Reloads the row of the given section.
     * @param section the section to reload, such as [HomeSection.CONTINUE_WATCHING]
     */
    private suspend fun refreshSection(section: HomeSection) {
        when (section) {
            HomeSection.TRACKED_SERIES -> loadRowOf(ContentType.TRACKED_SERIES, trackedSeriesFactory)
            HomeSection.WATCHLIST -> loadRowOf(ContentType.WATCH_LIST, watchlistFactory)
            HomeSection.CONTINUE_WATCHING -> loadRowOf(ContentType.CONTINUE_WATCHING, continueWatchingFactory)
            HomeSection.LIVE -> loadRowOf(ContentType.LIVE, liveFactory)
            HomeSection.NEW_IN_TRACKED_SERIES -> loadRowOf(ContentType.NEW_IN_TRACKED_SERIES, newEpisodesFactory)
            HomeSection.OUTAGE -> loadRowOf(ContentType.OUTAGE, outageDelegatorFactory)
        }
    }

    /**
     * Sets the selected content provider and loads the header that belongs to it.
     */
    fun setContentProvider(contentProvider: ContentProvider?) {
        // Only the header follows the provider here; rows keep the previous provider until the
        // next full reload.
        this.contentProvider = contentProvider

        viewModelScope.launch {
            headerLiveData.value = homeHeaderDisplayMapper.mapProvider(contentProvider)
        }
    }

    /**
     * Start updates, or restart updates if a profile has just been updated.
     */
    fun startUpdates(resume: Boolean) {
        // Read once, before the profile checks, and used as the queue key on the fast path.
        val providerId = currentProviderId
        // The first callback updates the live row in place, and the second reloads the LIVE
        // section.
        updateInterval.start(::updateLiveRow) {
            viewModelScope.launch {
                refreshSection(HomeSection.LIVE)
            }
        }

        active = true
        val profileChanged = hasProfileChanged.checkProfileChanged()
        val backgrounded = hasBackgrounded.check()
        val placementData = homeDataLiveData.value?.placementData
        // Check also if there is an error present
        val isError = placementData is ListState.ListLoading || placementData is ListState.ListError

        // This is the fast path: existing data is kept, and only the live row, plus new episodes
        // for an adult profile without a selected provider, is queued for the next reloadAllRows.
        if (!profileChanged && !backgrounded && homeDataLiveData.value != null &&
            !isError && !profileTypeHolder.isExpired()
        ) {
            if (contentProvider == null && getProfileType.getCachedProfile().getOrNull() == ProfileType.ADULT) {
                typesByProvider.addToSet(providerId, HomeSection.NEW_IN_TRACKED_SERIES)
            }
            typesByProvider.addToSet(providerId, HomeSection.LIVE)
        } else {
            profileTypeHolder.markRefreshed()
            restartJobsOf()
            typesByProvider.clear()
        }

        startLive(resume)
    }

    fun stopUpdates() {
        updateInterval.stop()
        active = false
    }

    /**
     * Starts the update of the Live Row
     */
    private fun updateLiveRow() {
        val liveSlot = components?.find { it.type == ContentType.LIVE } ?: return
        // Skipped while the live row is still a placeholder or an error row, or whenever it is not
        // a LiveRowDisplay.
        val liveRow = placementRows.find { it.id == liveSlot.id } as? LiveRowDisplay ?: return
        viewModelScope.launch {
            liveModelUpdater.updateLiveRow(
                liveSlot,
                { updating -> updateInterval.setActive(updating) },
                liveRow,
                { newLiveRow ->
                    placementRows.indexOfFirst { it.id == liveSlot.id }
                        .takeIf { it != -1 }
                        ?.let { replaceRow(it, newLiveRow) }
                },
            )
        }
    }

    fun reloadAllRows(vararg homeTypes: HomeSection) {
        // Queued for every provider so that switching provider later still reloads these sections.
        ContentProviderId.getAll().values.forEach {
            typesByProvider.addToSet(it, *homeTypes)
        }
        // While inactive, sections are only queued and wait for a later reload.
        if (active) {
            viewModelScope.launch(jobScope) {
                reloadAllRows()
            }
        }
    }

    private suspend fun reloadAllRows() {
        val providerId = currentProviderId
        typesByProvider[providerId]?.let { types ->
            val reload = HashSet(types)
            typesByProvider[providerId]?.clear()
            coroutineScope {
                reload.map { async { refreshSection(it) } }.awaitAll()
            }
        }
    }

    private fun replaceRow(index: Int, row: LabeledItem) {
        // An index from an earlier, longer list can be out of range after a reload; it is logged
        // instead of thrown.
        if (index >= 0 && index < placementRows.size) {
            placementRows[index] = row
            // The whole list is emitted after every single row change.
            emitPlacementData(ListState.ListSuccess(placementRows))
        } else {
            Logger.error(
                "Unable to  update row with invalid index: $index of list size ${placementRows.size}" +
                    " for placement row ${row.id}"
            )
        }
    }

    private fun sendEvent(effect: UiEffect) {
        effectLiveData.value = effect
    }

    private fun emitPlacementData(data: ListState) {
        homeDataLiveData.value = HomeData(data)
    }

    data class HomeData(
        val placementData: ListState,
    )

    companion object
}
