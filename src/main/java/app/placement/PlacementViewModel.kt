/*
 * Runs a placement screen in one of two modes. The placement-page mode loads a list of components.
 * The component-page mode loads one component, which gets a synthetic header. Each component is
 * stored in currentState.entries under its id and passed to a RowLoader chosen by its type. That
 * loader's row callback writes the result back into entries and republishes uiState. A filter tap
 * swaps in a state built by FilterStateReducer and may stash the previous ClearedRowsState in
 * pendingState for a later deselect. Pagination lives in currentState.state: it is reset on every
 * row load, advanced by the loader's callback and started from loadMoreIfNeeded. loadJob tracks
 * the main in-flight load, and each new config, filter or page load cancels the previous one.
 */
package app.placement

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.Destination
import app.analytics2.ErrorFeature
import app.analytics2.EventCategory
import app.analytics2.EventFeature
import app.analytics4.AnalyticsEventTracker
import app.components.Component
import app.components.FiltersComponent
import app.components.FiltersContentComponent
import app.components.HeaderComponent
import app.components.HeaderStyle
import app.components.ItemTileListComponent
import app.components.PlacementComponent
import app.components.SortOption
import app.di.repository.SearchOptionSetter
import app.errors2.TileMapper
import filters.FilterRowLoader
import filters.FiltersRowProvider
import filters.HeaderRowProvider
import filters.ItemTileListSource
import filters.PlacementTileListSource
import filters.RowLoader
import app.list.ListPosition
import app.list.PaginationModel
import app.listing.ComponentRowsState
import app.listing.FiltersRow
import app.listing.FilterRowsState
import app.listing.ListEvent
import app.listing.PageState
import logging.Logger
import app.res.StringIds2
import result.Result
import result.onFailure
import result.onSuccess
import app.row.mapper.FilterStateReducer
import app.row.mapper.PageStateMapper
import app.sort.SortOptionFinder
import suspendresult.onSuccessSuspend
import placement5.PlacementLoader
import placement5.PlacementUpdater
import throttle.Throttle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nl.norvovo.shared.presentation.ui.placement.v2.model.PlacementConfig

class PlacementViewModel(
    private val resources: Resources,
    private val getComponents: PlacementUpdater,

    private val getComponent: PlacementLoader,
    private val uiStateMapper: PageStateMapper,
    private val isPlacementExpired: Throttle,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val pageStateMapper: FilterStateReducer,

    // Components
    private val headerRowDelegator: HeaderRowProvider,
    private val itemTileListRowDelegator: ItemTileListSource,
    private val filtersRowDelegator: FiltersRowProvider,
    private val filtersContentRowDelegator: FilterRowLoader,
    private val placementRowDelegator: PlacementTileListSource,

    // Error mapping
    private val analyticsMapper: TileMapper,

    // Sort option
    private val setLastSortOptionId: SearchOptionSetter,
    private val getLastSortOption: SortOptionFinder,
) : ViewModel() {
    /**
     * Starts as Loading and is written only through emitFilters, so every update is launched in
     * viewModelScope rather than set synchronously.
     */
    private val filtersState = MutableStateFlow<PageState>(PageState.Loading())
    val uiState = filtersState.asStateFlow()


    /**
     * This has no replay, so a ListEvent emitted while nothing collects rowEvents is dropped.
     */
    private val rowsFlow = MutableSharedFlow<ListEvent>()
    val rowEvents = rowsFlow.asSharedFlow()


    /**
     * Carries Unit from refresh and null from emitPaginationReset, so collectors can tell the two
     * apart.
     */
    private val paginationFlow = MutableSharedFlow<Unit?>(replay = 0)
    val paginationEvents = paginationFlow.asSharedFlow()

    /**
     * Holds both the per-id row entries and the pagination model in its state. The whole object is
     * swapped by replaceState and restoreLastState, so pagination goes with it.
     */
    private var currentState: ComponentRowsState = ComponentRowsState.ClearedRowsState()

    /**
     * Set only when a filter is applied over a ClearedRowsState, and cleared when restoreLastState
     * brings it back.
     */
    private var pendingState: ComponentRowsState? = null
    private var placementConfig: PlacementConfig? = null
    private var loadJob: Job? = null
    /**
     * Stops loadMoreIfNeeded from starting a second page load. It is cleared again by
     * resetPagination and by the loader's updatePaginationModel callback.
     */
    private var paginationActive: Boolean = false

    private var sortOption: SortOption? = null

    /**
     * Selecting the option already in use is a no-op. Otherwise the id is persisted first, so a
     * later updateSortOption can find it, and then only the sort-dependent row is reloaded.
     */
    fun setSortOption(sortOption: SortOption) {
        if (this.sortOption == sortOption) return
        setLastSortOptionId.applySearchOption(sortOption.id)

        this.sortOption = sortOption

        logAnalyticsEvent.track(AnalyticsEvent.SelectOrderSelection(sortOption.id))
        refreshSortedRows()
    }

    /**
     * The Unit is emitted whether or not the refresh is silent; silent only skips the analytics
     * event.
     */
    fun refresh(silent: Boolean) {
        viewModelScope.launch {
            paginationFlow.emit(Unit)
            if (!silent)
                logAnalyticsEvent.track(AnalyticsEvent.CancelOrderSelection)
        }
    }

    /**
     * The config is kept even when nothing reloads, because the error retry and restoreLastState
     * reapply it later.
     */
    fun setPlacementConfig(config: PlacementConfig) {
        placementConfig = config
        applyConfigIfExpired(config)
    }

    /**
     * Only Filter events are acted on; any other SortAndFilter event is ignored.
     */
    fun handleEvent(event: ListEvent.SortAndFilter) {
        if (event is ListEvent.SortAndFilter.Filter) {
            event.item.handleFilterItem()
        }
    }

    /**
     * The offset is set to a fixed 50 with limit 50, not added to the current offset. After
     * resetPagination's offset 0, this moves to 50 and enables paging.
     */
    private fun loadNextPage() {
        val currentEntryState = currentState.state
        currentState.state = currentEntryState.copy(
            data = ListPosition(
                offset = 50,
                limit = 50
            ),
            isEnabled = true
        )
    }

    /**
     * Cancelling first means a slow earlier response cannot overwrite the result of a newer
     * request. On failure, the error is logged and tracked, then an Error state is published whose
     * button retries the config.
     */
    private fun loadComponent(id: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            getComponent.loadPlacements(id)
                .onSuccess(::onComponentDataSuccess)
                .onFailure {
                    Logger.error(it, "Failed to get component $id")
                    logAnalyticsEvent.track(
                        analyticsMapper.createErrorState(
                            it,
                            ErrorFeature.ITEMS.value,
                            AnalyticsEventParams.ErrorParam(Destination.Search.route),
                        )
                    )
                    emitEvent(AnalyticsEvent.NamedEvent(EventCategory.SEARCH, EventFeature.ITEMS.value))

                }
        }
    }

    /**
     * The when has no else branch, so it compiles only because these five cases cover every
     * Component. It is suspend so that loadRows processes components one after another in list
     * order.
     */
    private suspend fun processComponent(component: Component) {

        val delegator: RowLoader = when (component) {
            is HeaderComponent -> headerRowDelegator
            is ItemTileListComponent -> itemTileListRowDelegator
            is FiltersComponent -> filtersRowDelegator
            is FiltersContentComponent -> filtersContentRowDelegator
            is PlacementComponent -> placementRowDelegator
        }
        // The loader gets the row previously built for this id, or null the first time the id is
        // seen.
        val existing = currentState.entries[component.id]
        delegator.load(
            component = component,
            scope = viewModelScope,
            currentState = existing?.row,
            onEvent = ::onPlacementEvent,
            onRow = { putRowAndPublish(component, it) },
            retryCallback = {
                viewModelScope.launch {
                    // The retry is launched outside loadJob, so a later load does not cancel a
                    // retry that is already running.
                    processComponent(component)
                }
            },
            state = currentState.state,
        )
    }


    /**
     * Mirrors loadComponent, but it expects a list of components and routes success through the
     * suspending onRowsSuccess.
     */
    private fun loadPlacementRows(id: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            getComponents.updatePlacements(id)
                .onSuccessSuspend(::onRowsSuccess)
                .onFailure {
                    Logger.error(it, "Failed to get rows")
                    logAnalyticsEvent.track(
                        analyticsMapper.createErrorState(
                            exception = it,
                            name = ErrorFeature.PLACEMENT.value,
                            screenType = AnalyticsEventParams.ErrorParam(Destination.Search.route),
                        )
                    )
                    emitEvent(AnalyticsEvent.NamedEvent(EventCategory.SEARCH, EventFeature.PLACEMENT.value))

                }
        }
    }

    /**
     * Null entries, such as the missing header for a non-tile component, are skipped. loadNextPage
     * runs only after every component has been handed to its loader.
     */
    private fun loadRows(rows: List<Component?>, containsExtendedRow: Boolean) {
        viewModelScope.launch {
            resetPagination()
            rows.filterNotNull().forEach {
                processComponent(it)
            }
            if (containsExtendedRow) loadNextPage()
        }
    }

    /**
     * Each new set of rows starts at offset 0 with limit 50 and isDone false. The loader reports
     * page sizes back through updatePaginationModel.
     */
    private fun resetPagination() {
        paginationActive = false
        currentState.state = PaginationModel(
            data = ListPosition(
                offset = 0,
                limit = 50
            ),
            isDone = false,
            onPaginationLoadEnded = ::updatePaginationModel,
        )
    }

    /**
     * Entries are cleared first so rows from an earlier config do not survive. An
     * ItemTileListComponent gets a header built from its title and is switched to FILTER_ONLY. If
     * no sort option has been chosen yet, one is picked from its list.
     */
    private fun onComponentDataSuccess(component: Component) {
        currentState.entries.clear()

        val headerComponent = if (component is ItemTileListComponent) {
            HeaderComponent(component.title, component.title, null, null)
        } else null

        if (component is ItemTileListComponent) {
            component.rowTitleState = HeaderStyle.FILTER_ONLY
            if (sortOption == null)
                updateSortOption(component.sortOptions)
        }

        val newComponents = listOf(headerComponent, component);
        currentState.entries.putAll(newComponents.mapNotNull {
            it?.let { component ->
                component.id to ComponentRowsState.Entry(
                    component,
                    FilterRowsState.FilterRowsLoaded(rowId = component.id)
                )
            }
        })

        // This always passes true, so a single-component page is always paginated after its first
        // load.
        loadRows(newComponents, true)

    }

    private fun applyConfigIfExpired(config: PlacementConfig) {
        // reload when the placement is older than one hour or nothing is loaded yet
        if (isPlacementExpired.tryElapse(3_600_000L) || currentState.entries.isEmpty()) {
            applyPlacementConfig(config)
        }
    }

    private fun applyPlacementConfig(config: PlacementConfig) {
        // A placement page uses ClearedRowsState and a component page uses InitialRowsState.
        // loadMoreIfNeeded only paginates in InitialRowsState.
        when (config) {
            is PlacementConfig.OpenPlacementPage -> {
                replaceState(ComponentRowsState.ClearedRowsState())
                loadPlacementRows(config.id)
            }

            is PlacementConfig.OpenComponentPage -> {
                replaceState(ComponentRowsState.InitialRowsState())
                loadComponent(config.id)
            }
        }
    }

    private fun onPlacementEvent(event: ListEvent) {
        viewModelScope.launch {
            rowsFlow.emit(event)
        }
    }

    /**
     * Swapping state always resets pagination, so a new state never inherits an old offset or
     * isDone flag.
     */
    private fun replaceState(state: ComponentRowsState) {
        currentState = state
        resetPagination()
    }

    /**
     * Each row delivered by a loader replaces that id's entry and republishes the full view state,
     * not just the changed row.
     */
    private fun putRowAndPublish(component: Component, row: FilterRowsState) {

        currentState.entries[component.id] = ComponentRowsState.Entry(
            component = component,
            row = row
        )
        publishState()
    }

    /**
     * The stored last choice wins. Otherwise the first option is used, and the result is null when
     * the list is null or empty and nothing stored matches.
     */
    private fun updateSortOption(sortOption: List<SortOption>?) {
        this.sortOption = getLastSortOption.findLastSortOption(sortOption)
            ?: sortOption?.firstOrNull()
    }

    private fun onRowsSuccess(rows: List<Component>) {
        // This must run before entries are filled, because its replaceState swaps currentState.
        // Running it later would drop the rows just stored.
        applyFilterOnlyMode(rows)

        currentState.entries.clear()
        currentState.entries.putAll(rows.map {
            it.id to ComponentRowsState.Entry(
                it,
                FilterRowsState.FilterRowsLoaded(it.id)
            )
        })
        // Pagination is turned on if any row is an extended tile list. For example, rows [Header,
        // extended ItemTileList] leave one non-header row, which gives FILTER_ONLY,
        // InitialRowsState and then loadNextPage.
        loadRows(rows, rows.any { it is ItemTileListComponent && it.isExtended })
    }


    /**
     * Returns silently if no FiltersComponent is loaded. A sort option that the filter content
     * does not offer is dropped before the filter is applied or removed. Tapping an active filter
     * removes it; tapping an inactive one selects it.
     */
    private fun FiltersRow.Filter.handleFilterItem() {
        val currentFilter = currentState.entries.values.map { it.component }.filterIsInstance<FiltersComponent>()
            .firstOrNull() ?: return
        if (sortOption !in currentFilter.contentSortOptions) sortOption = null
        if (isActive) {
            logAnalyticsEvent.track(AnalyticsEvent.FilterDeselect)
            restoreLastState()
        } else {
            logAnalyticsEvent.track(AnalyticsEvent.FilterSelect)
            if (sortOption == null) updateSortOption(currentFilter.contentSortOptions)
            switchToFilteredState(currentFilter, this@handleFilterItem)
        }
    }

    private fun switchToFilteredState(
        component: FiltersComponent,
        filter: FiltersRow.Filter,
    ) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val prefixFilter = resources.getString(StringIds2.FILTERS)
            // The mapper returns a pair: the state to show now and a FiltersContentComponent to
            // load into it.
            when (val it = pageStateMapper.addComponent(currentState, component, filter, sortOption, prefixFilter)) {

                is Result.Failure -> {
                    Logger.error(it.exception, "Failed to switch to filtered state")
                }

                is Result.Success -> {
                    val (refresh, filterContent) = it.value
                    // Only a placement-page state is saved. After a filter applied on a component
                    // page, deselecting falls through to reapplying the config.
                    if (currentState is ComponentRowsState.ClearedRowsState)
                        pendingState = currentState
                    replaceState(refresh)
                    publishState()
                    // Publishing before loadRows shows the filtered layout immediately, while the
                    // content rows load afterwards.
                    loadRows(listOf(filterContent), true)
                }
            }
        }
    }


    /**
     * With no saved state, the page is rebuilt from the config, ignoring the expiry throttle.
     * Otherwise the saved rows are shown again as they were, without reloading.
     */
    private fun restoreLastState() {
        val last = pendingState
        if (last == null) {
            placementConfig?.let { applyPlacementConfig(it) }
            return
        }
        currentState = last
        pendingState = null
        publishState()
    }

    private fun publishState() {
        return emitFilters(uiStateMapper.buildViewState(currentState))
    }

    /**
     * The fold keeps the last matching component. It matches any FiltersContentComponent, and an
     * ItemTileListComponent only if it is extended or this is a component page. For example,
     * entries [Header, non-extended ItemTileList, FiltersContent] on a placement page reload just
     * the FiltersContent copy with the new sort.
     */
    private fun refreshSortedRows() =

        currentState.entries.values.map { it.component }.fold<Component, Component?>(
            null
        ) { acc, item ->
            when (item) {
                is ItemTileListComponent -> if (item.isExtended || placementConfig is PlacementConfig.OpenComponentPage) {
                    item.copy(currentSortOption = sortOption)
                } else {
                    acc
                }

                is FiltersContentComponent -> item.copy(currentSortOption = sortOption)
                else -> acc
            }
        }?.let {
            loadRows(listOf(it), true)
        }

    /**
     * A page of exactly 50 means more may follow, so the offset grows by 50 (0 becomes 50, then
     * 100). Any other size, including 0, marks the list done.
     */
    private fun updatePaginationModel(newSize: Int) {
        // Clearing this first lets the next loadMoreIfNeeded request the following page.
        paginationActive = false
        val model = currentState.state
        if (newSize == 50) {

            currentState.state = model.copy(
                data = ListPosition(
                    offset = model.data.offset + newSize,
                    limit = model.data.limit,
                )
            )
        } else {
            currentState.state = model.copy(isDone = true)
        }

    }

    /**
     * Header rows are ignored when counting. A placement holding only one extended tile list is
     * shown like a component page, with InitialRowsState so it can paginate.
     */
    private fun applyFilterOnlyMode(rows: List<Component>) {
        val itemComponents = rows
            .filterNot { it is HeaderComponent }
        if (itemComponents.size == 1) {
            val onlyComponent = itemComponents.firstOrNull()
            if (onlyComponent is ItemTileListComponent) {
                if (onlyComponent.isExtended) {
                    onlyComponent.rowTitleState = HeaderStyle.FILTER_ONLY
                    replaceState(ComponentRowsState.InitialRowsState())
                }
            }
        }
    }

    private fun emitFilters(state: PageState) {
        viewModelScope.launch {
            filtersState.emit(state)
        }
    }

    /**
     * The retry button tracks the given event, if any, and then reapplies the stored config even
     * if it has not expired.
     */
    private fun emitEvent(event: AnalyticsEvent?) {
        emitFilters(
            PageState.Error(
                onCtaClicked = {
                    if (event != null) {
                        logAnalyticsEvent.track(event)
                    }
                    placementConfig?.let {
                        applyPlacementConfig(it)
                    }
                }
            )
        )
    }

    fun emitPaginationReset() {
        viewModelScope.launch {
            paginationFlow.emit(null)
        }
    }

    fun loadMoreIfNeeded() {
        // Paging needs InitialRowsState, an enabled model and an idle paginationActive. Only a
        // trailing FiltersContentComponent or ItemTileListComponent is reloaded, and it is
        // reloaded through its loader with the current pagination state.
        if (currentState !is ComponentRowsState.InitialRowsState) return
        if (!currentState.state.isEnabled) return
        val lastEntry = currentState.entries.entries.lastOrNull()?.value?.component ?: return
        if ((lastEntry is FiltersContentComponent || lastEntry is ItemTileListComponent) && !paginationActive) {
            paginationActive = true
            // This cancels whatever load is tracked in loadJob, including a pending config or
            // filter load.
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                processComponent(lastEntry)
            }
        }
    }

    companion object
}
