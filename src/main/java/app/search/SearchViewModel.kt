/*
 * Drives a search screen that switches between an explore state (placement rows plus recent
 * searches) and a filtered results state, published through uiState, while one-off UI requests go
 * out through several shared flows. Typed or submitted text goes into a cancel-and-restart
 * debounce job and then to searchWithTerm. That method sets Loading, calls searchContent.search
 * with the current term, filter type and sort option, and turns the outcome into a success, empty
 * or error results state. A blank term rebuilds the explore state instead, loading placement
 * components and then recent searches. Fields such as searchTerm, searchType, currentSortOption,
 * suggestions and searchComponents are shared by all coroutines launched in viewModelScope and are
 * read whenever a state is rebuilt.
 */
package app.search

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import app.analytics2.Destination
import app.errors2.TileMapper
import app.components.Component
import app.components.ItemTileListComponent
import app.components.PlacementComponent
import app.components.SortOption
import filters.ItemTileListSource
import filters.PlacementTileListSource
import filters.RowLoader
import app.platform.PlatformChecker
import app.error.ErrorWithData
import app.ui.event.ScreenEvent
import throttle.Throttle
import app.config2.OffFlagLookup
import app.config2.SecondOffFlagLookup
import logging.Logger
import app.navigation.NavigationCommand
import app.list.ListPosition
import app.listing.ComponentRowsState
import app.listing.RowAction
import app.listing.ListEvent
import app.listing.FilterRowsState
import app.row.mapper.PageStateMapper
import placement5.PlacementSearcher
import playnext.di.ProviderWrapper
import app.auth4.ProfileChangeDetector
import app.di.repository.GetProfileItems
import app.di.repository.ProfileSettingSaver
import app.di.repository.ProfileValueWriter
import app.di.repository.RemoveRecentItem
import app.di.repository.SearchOptionSetter
import app.di.repository.UpdateProfileSetting
import app.video.mapping.VideoListMapper
import app.res.StringIds2
import result.onFailure
import result.onSuccess
import app.explore.state.ExploreUiState
import app.explore.state.FilteredSearchUiState
import app.explore.state.RecentSearchModel
import app.explore.state.SearchResultsUiState
import app.explore.state.SearchUiState
import search3.SearchFilterType
import app.search4.SearchErrorMapper
import app.search4.SearchHighlighter
import app.search4.SortStateFactory
import app.search3.SearchFilterOptionsFactory
import app.search3.SortOptionsProvider
import app.search5.SearchDispatcher
import app.search5.SearchPrograms
import app.searchusecase.SearchResult
import app.sort.SortOptionFinder
import search2.RecentSearchItemDisplay
import search2.SuggestionModel
import ui.content.rows.ContentRowMapper
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.screen.ScreenRoute
import app.search.model.ProfileSettingRequest
import app.search.model.RecentSearchItem
import app.broadcast.SingleEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Every collaborator is injected through the constructor, and all asynchronous work runs in
 * viewModelScope, so it ends when the ViewModel is cleared.
 */
class SearchViewModel(
  private val resources: Resources,
  private val getOsType: ProviderWrapper,
  private val isFireTvMapper: PlatformChecker,
  private val storeRecentSearch: RemoveRecentItem,
  private val getRecentSearch: GetProfileItems,
  private val removeRecentSearch: ProfileValueWriter,
  private val searchContent: SearchDispatcher,
  private val contentTileMapper: ContentRowMapper,
  private val searchResultsErrorMapper: SearchErrorMapper,
  private val logAnalyticsEvent: AnalyticsEventTracker,
  private val recentSearchItemDisplayMapper: VideoListMapper,
  private val hasProfileChanged: ProfileChangeDetector,
  private val logAnalyticsScreenView: ScreenTracker,
  private val getSearchSuggestionsFeatureFlag: SecondOffFlagLookup,
  private val getSearchExploreCategoriesFeatureFlag: OffFlagLookup,
  private val searchSuggestion: SearchPrograms,
  private val suggestionsModelMapper: SearchHighlighter,
  private val analyticsMapper: TileMapper,
  private val getSearchSortOptions: SortOptionsProvider,
  private val getSearchFilterModels: SearchFilterOptionsFactory,
  private val getSearchComponents: PlacementSearcher,
  private val sortOptionSelectorDataMapper: SortStateFactory,
  private val isTooltipShown: ProfileSettingSaver,
  private val setTooltipShown: UpdateProfileSetting,
  private val itemTileListRowDelegator: ItemTileListSource,
  private val placementRowDelegator: PlacementTileListSource,
  private val uiStateMapper: PageStateMapper,
  private val isSearchExplore: Throttle,
  private val setLastSortOptionId: SearchOptionSetter,
  private val getLastSortOption: SortOptionFinder,
) : ViewModel() {

  // region Constants

  companion object {
    // Delay before a changed search term triggers a search
    private const val SEARCH_DEBOUNCE_MS = 500L
    /**
     * Upper bound on series tiles turned into suggestions per response.
     */
    private const val MAX_SUGGESTIONS = 5
    // Explore placements are reused when loaded within this period
    private const val EXPLORE_CACHE_DURATION_MS = 3_600_000L
  }

  // endregion

  // region Variables

  private var suggestions: List<SuggestionModel>? = null
  // Each job field keeps the last launched job so that the next keystroke can cancel it before
  // starting a new one.
  private var searchJob: Job? = null
  private var suggestionsJob: Job? = null
  // Stays false until the flag coroutine started in initialize has set it, so suggestions are
  // neither loaded nor shown before then.
  private var isSearchSuggestionsEnabled = false

  private val _isFireTv = MutableLiveData<Boolean>()
  val isFireTv: LiveData<Boolean> = _isFireTv

  // With replay 0, a value emitted while nothing collects is dropped. Unit asks the view to hide
  // the keyboard, and null is emitted once it has been hidden.
  private val _hideKeyboardEvent = MutableSharedFlow<Unit?>(replay = 0)
  val hideKeyboardEvent: SharedFlow<Unit?> = _hideKeyboardEvent.asSharedFlow()

  // Unit asks the view to dismiss an overlay, and null is emitted after a tooltip is dismissed.
  private val _dismissOverlayEvent = MutableSharedFlow<Unit?>(replay = 0)
  val dismissOverlayEvent: SharedFlow<Unit?> = _dismissOverlayEvent.asSharedFlow()

  // Starts in the explore state, and the state kind decides which refresh helpers apply:
  // refreshUiState and updateSuggestionsState act only on ExploreUiState,
  // updateSearchComponentsState only on FilteredSearchUiState.
  private val _uiState = MutableStateFlow<SearchUiState>(ExploreUiState())
  val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

  private val _screenEvents = MutableSharedFlow<ScreenEvent>()
  val screenEvents: SharedFlow<ScreenEvent> = _screenEvents.asSharedFlow()

  // Each emission wraps the term in a new SingleEvent.
  private val _searchTermEvent = MutableStateFlow<SingleEvent<String>?>(null)
  val searchTermEvent: StateFlow<SingleEvent<String>?> = _searchTermEvent

  private var searchTerm = ""
  private var searchType = SearchFilterType.PROGRAMS_SERIES_MOVIES
  // Relevance until loadSortOptions swaps in a remembered option.
  private var currentSortOption: SortOption = getSearchSortOptions.relevanceSortOption
  private var recentSearchesList = emptyList<RecentSearchItem>()
  // Mutated in place, both its entries map (keyed by component id) and its list state;
  // uiStateMapper reads it on every refresh.
  private var searchComponents: ComponentRowsState = ComponentRowsState.InitialRowsState()

  // endregion

  // region Private Functions

  private fun loadSortOptions() {
    val sortOptions = getSearchSortOptions.sortOptions
    // Falls back to relevance when getLastSortOption finds no stored match among the offered
    // options.
    currentSortOption = getLastSortOption.findLastSortOption(sortOptions) ?: getSearchSortOptions.relevanceSortOption
  }

  private fun loadPlatform() {
    viewModelScope.launch {
      _isFireTv.value = isFireTvMapper.isFireTv(getOsType.providerResult)
    }
  }

  private fun emitSearchTerm() {
    _searchTermEvent.value = SingleEvent(searchTerm)
  }

  private fun loadSearchSuggestionsFeatureFlag() {
    viewModelScope.launch {
      isSearchSuggestionsEnabled = getSearchSuggestionsFeatureFlag.resolve().enabled
    }
  }

  private fun showCategoriesTooltip() {
    viewModelScope.launch {
      // The tooltip event goes out only when isTooltipShown.applyForProfile returns false for the
      // categories setting.
      if (!isTooltipShown.applyForProfile(ProfileSettingRequest.PLACEMENT_CATEGORIES)) {
        sendPlacementEvent(ScreenEvent.OpenTooltipEvent(resources.getString(StringIds2.placementCategoriesTooltip)))
      }
    }
  }

  private fun hideKeyboard() {
    viewModelScope.launch {
      _hideKeyboardEvent.emit(Unit)
    }
  }

  private suspend fun loadRecentSearches() {
    // Keeps the raw items so that a click on a displayed item can later be resolved back to its
    // term by id.
    recentSearchesList = getRecentSearch.getProfileItems(true)
    updateSuggestionsState(recentSearchItemDisplayMapper.mapList(recentSearchesList))
  }

  private fun storeRecentSearchTerm(searchTerm: String) {
    viewModelScope.launch {
      storeRecentSearch.removeRecentItem(searchTerm)
    }
  }

  private fun updateUiState() {
    // With a term, the current filtered state is rebuilt from its own results, which refreshes
    // filters, sort selector and suggestions; any other state is left as is.
    if (!searchTerm.isBlank() && searchTerm.length >= 1) {
      (uiState.value as? FilteredSearchUiState)?.let {
        updateResultsState(it.searchResultsUiState)
      }
    } else {
      _uiState.value = ExploreUiState()
      // Components load before recent searches because setSearchComponents and the cache path both
      // replace the explore state with a fresh ExploreUiState, which would not carry over a
      // recent-search model set earlier.
      viewModelScope.launch {
        loadSearchComponents()
        loadRecentSearches()
      }
    }
  }

  private suspend fun loadSearchComponents() {
    // With the categories flag off, the method returns without touching the state, so no placement
    // rows are shown.
    if (!getSearchExploreCategoriesFeatureFlag.resolve().enabled) {
      return
    }
    // isSearchExplore.tryElapse is evaluated on every call, and the cached entries are reused only
    // when it returns false and entries exist; empty entries always trigger a fetch.
    if (!isSearchExplore.tryElapse(EXPLORE_CACHE_DURATION_MS) && searchComponents.entries.isNotEmpty()) {
      _uiState.value = ExploreUiState()
      refreshUiState()
      return
    }
    getSearchComponents.search()
      .onSuccess { setSearchComponents(it) }
      .onFailure {
        // On failure, the rows are cleared so that the explore state is rebuilt without
        // placements.
        Logger.error(it, "Get search placement failed")
        searchComponents.entries.clear()
        refreshUiState()
      }
  }

  private fun setSearchComponents(components: List<Component>) {
    searchComponents.entries.clear()
    // Every entry starts as a loaded row for its id. If two components share an id, the later
    // entry is kept, but loadPlacement still runs for both.
    searchComponents.entries.putAll(
      components.map { it.id to ComponentRowsState.Entry(it, FilterRowsState.FilterRowsLoaded(it.id)) },
    )
    searchComponents.state = searchComponents.state.copy(ListPosition(50, 50), true)
    // While no term is entered, a fresh explore state is set before loading so that
    // refreshUiState, which only writes an explore state, applies the row updates.
    if (searchTerm.isBlank()) {
      _uiState.value = ExploreUiState()
    }
    // Each placement loads in its own coroutine, so rows arrive independently and each arrival
    // refreshes the UI.
    for (component in components) {
      loadPlacement(component)
    }
  }

  private fun loadPlacement(component: Component) {
    // Only item tile lists and placements have a loader. Any other component keeps its initial
    // entry and is never loaded.
    val rowLoader: RowLoader? = when (component) {
      is ItemTileListComponent -> itemTileListRowDelegator
      is PlacementComponent -> placementRowDelegator
      else -> null
    }
    if (rowLoader == null) {
      return
    }
    viewModelScope.launch {
      // The loader receives the stored row state (or a fresh loaded state), the event handler, a
      // callback that stores each new row, a retry callback that reruns loadPlacement for the same
      // component, and the shared list state.
      rowLoader.loadItems(
        component,
        viewModelScope,
        searchComponents.entries[component.id]?.row ?: FilterRowsState.FilterRowsLoaded(component.id),
        ::onPlacementEvent,
        { row -> updatePlacementItem(component, row) },
        { viewModelScope.launch { loadPlacement(component) } },
        searchComponents.state,
      )
    }
  }

  private fun refreshUiState() {
    (uiState.value as? ExploreUiState)?.let { exploreUiState ->
      val placementUiState = uiStateMapper.buildViewState(searchComponents)
      // Copying the current explore state keeps its recent-search model while replacing the
      // placement display.
      _uiState.value = exploreUiState.copy(placementDisplay = placementUiState)
    }
  }

  private fun updateSuggestionsState(recentSearchList: List<RecentSearchItemDisplay>) {
    (uiState.value as? ExploreUiState)?.let { exploreUiState ->
      val recentSearchModel = RecentSearchModel(
        recentSearchList,
        ::onRecentSearchItemContentClick,
        ::onRecentSearchItemDeleteClick,
      )
      // Ignored outside the explore state, so recent searches that load after a term is typed are
      // not shown.
      _uiState.value = exploreUiState.copy(recentSearchModel = recentSearchModel)
    }
  }

  private fun updateResultsState(resultsUiState: SearchResultsUiState) {
    val searchTypes = getSearchFilterModels.buildSearchFilterOptions(searchType)
    // For example, if the options built for searchType mark EPISODES active, the sort selector is
    // created from currentSortOption; otherwise the selector is null and no sort choice is
    // offered.
    val isEpisodesChecked = searchTypes
      .find { it.type == SearchFilterType.EPISODES }
      ?.isActive ?: false

    val filteredSearchUiState = FilteredSearchUiState(
      getSortedSuggestions(),
      searchTypes,
      if (isEpisodesChecked) {
        sortOptionSelectorDataMapper.createSortState(currentSortOption, getSearchSortOptions.sortOptions)
      } else null,
      resultsUiState,
      searchType,
    )
    // Replaces whatever state was current, including an explore state.
    _uiState.value = filteredSearchUiState
  }

  private fun updateSearchComponentsState() {
    (uiState.value as? FilteredSearchUiState)?.let {
      _uiState.value = it.copy(
        searchSuggestions = getSortedSuggestions(),
      )
    }
  }

  // Suggestions are only shown while the programs filter is selected
  private fun getSortedSuggestions(): List<SuggestionModel>? {
    val isProgramsChecked = getSearchFilterModels.buildSearchFilterOptions(searchType)
      .find { it.type == SearchFilterType.PROGRAMS_SERIES_MOVIES }
      ?.isActive ?: false
    // The suggestions feature flag must also be on. The result is null when no suggestions have
    // loaded or the last request failed.
    return if (isSearchSuggestionsEnabled && isProgramsChecked) {
      suggestions
    } else {
      null
    }
  }

  private fun loadSuggestions(newText: String) {
    // Empty text leaves the previous suggestions in place.
    if (newText.isNotEmpty()) {
      // Cancelling first stops a slower, older response from overwriting suggestions for newer
      // text.
      suggestionsJob?.cancel()
      suggestionsJob = viewModelScope.launch {
        searchSuggestion.search(newText)
          .onSuccess {
            // At most MAX_SUGGESTIONS series tiles are mapped: eight series tiles give the first five.
            suggestions = suggestionsModelMapper.highlightAll(newText, it.filterIsInstance<app.content.SeriesTile>().take(MAX_SUGGESTIONS))
            // Suggestions are stored even in the explore state, but they only reach the UI in a
            // filtered state.
            updateSearchComponentsState()
          }
          .onFailure {
            suggestions = null
            updateSearchComponentsState()
          }
      }
    }
  }

  private fun removeRecentSearchTerm(searchTerm: String) {
    viewModelScope.launch {
      logAnalyticsEvent.track(
        AnalyticsEvent.RecentSearchTermsRemoved(AnalyticsEventParams.Page(ScreenType.Search.route)),
      )
      // The analytics event is tracked before the stored term is removed.
      removeRecentSearch.invoke(searchTerm)
    }
  }

  private fun onRecentSearchItemContentClick(itemId: Int) {
    // An unknown id returns silently.
    val term = recentSearchesList.find { it.id == itemId }?.searchTerm ?: return
    logAnalyticsEvent.track(
      AnalyticsEvent.RecentSearchTermUsed(term, AnalyticsEventParams.Page(ScreenType.Search.route)),
    )
    // Only publishes the term on searchTermEvent and does not start a search itself.
    viewModelScope.launch {
      _searchTermEvent.emit(SingleEvent(term))
    }
  }

  private fun onRecentSearchItemDeleteClick(itemId: Int) {
    (uiState.value as? ExploreUiState)?.recentSearchModel?.let {
      val recentSearchList = it.recentSearchList.toMutableList()
      // The item disappears from the displayed list at once, while removal from storage runs in
      // its own coroutine.
      recentSearchList.find { recentSearchItem -> recentSearchItem.id == itemId }?.also { recentSearchItem ->
        recentSearchList.remove(recentSearchItem)
        updateSuggestionsState(recentSearchList)
        removeRecentSearchTerm(recentSearchItem.searchTerm)
      }
    }
  }

  private fun updatePlacementItem(component: Component, rowState: FilterRowsState) {
    // Overwrites the entry for this component id, then rebuilds the placement display if the
    // explore state is current.
    searchComponents.entries[component.id] = ComponentRowsState.Entry(component, rowState)
    refreshUiState()
  }

  private fun onPlacementEvent(event: ListEvent) {
    viewModelScope.launch {
      // Item clicks become screen events, an appearance triggers the tooltip check, and other list
      // events are ignored.
      when (event) {
        is ListEvent.ItemContentEvent -> sendPlacementEvent(ScreenEvent.ItemContentEvent(event.event))
        is ListEvent.OnAppear -> showCategoriesTooltip()
        else -> {}
      }
    }
  }

  // The store callback reads searchTerm when it is invoked, so it records whatever term is current
  // at that moment.
  private suspend fun mapSearchResults(searchResults: List<SearchResult>) =
    contentTileMapper.buildRows(
      searchResults,
      { storeRecentSearchTerm(searchTerm) },
      { action -> sendPlacementEvent(ScreenEvent.ItemContentEvent(action)) },
      searchType,
      true,
      coroutineScope = viewModelScope,
    )

  private fun sendPlacementEvent(event: ScreenEvent) {
    viewModelScope.launch { _screenEvents.emit(event) }
  }

  // The when is exhaustive over the two filter types, and each type picks its own title and
  // message strings.
  private fun getNoResultsState(): SearchResultsUiState.Empty = when (searchType) {
    SearchFilterType.PROGRAMS_SERIES_MOVIES -> SearchResultsUiState.Empty(
      searchTerm,
      StringIds2.noProgramResultsTitle,
      StringIds2.noProgramResultsMessage,
    )

    SearchFilterType.EPISODES -> SearchResultsUiState.Empty(
      searchTerm,
      StringIds2.noEpisodeResultsTitle,
      StringIds2.noEpisodeResultsMessage,
    )
  }

  private fun onSearchSuccess(searchResults: List<SearchResult>) {
    viewModelScope.launch {
      // An empty list gives the type-specific empty state, so mapping is skipped.
      if (searchResults.isEmpty()) {
        updateResultsState(getNoResultsState())
        return@launch
      }
      updateResultsState(SearchResultsUiState.Success(mapSearchResults(searchResults)))
    }
  }

  private fun onSearchFailure(error: Throwable) {
    logAnalyticsEvent.track(searchResultsErrorMapper.toErrorState(error, searchType, searchTerm))
    // Only ErrorWithData supplies a message; any other error yields null.
    val message = (error as? ErrorWithData)?.userFriendlyMessage
    updateResultsState(
      SearchResultsUiState.Error(message) {
        viewModelScope.launch {
          // Retry reruns the search with the term, type and sort current at click time. The retry
          // event is tracked only after that search call returns.
          searchWithTerm()
          logAnalyticsEvent.track(AnalyticsEvent.SearchResultsErrorRetry)
        }
      },
    )
  }

  private suspend fun searchWithTerm() {
    // A blank term falls back to the explore state instead of searching.
    if (searchTerm.isBlank() || searchTerm.length < 1) {
      updateUiState()
      return
    }

    // Loading is set before the request, so the filtered state with its filters appears right
    // away.
    updateResultsState(SearchResultsUiState.Loading)

    searchContent.search(searchTerm, searchType, currentSortOption)
      .onSuccess(::onSearchSuccess)
      .onFailure(::onSearchFailure)
  }

  private fun searchAndTrack(newText: String) {
    // Text equal to the current term does nothing. So submitting the text already typed, for
    // example "cat" after typing "cat", starts no new search.
    if (newText != searchTerm) {
      viewModelScope.launch {
        searchJob?.cancel()
        searchTerm = newText
        searchJob = viewModelScope.launch {
          // Typing "ca" and then "cat" within 500 ms cancels the first job during its delay, so
          // only "cat" is searched.
          delay(SEARCH_DEBOUNCE_MS)
          searchWithTerm()
        }
      }
    }
  }

  private fun applySortOption(curentSortOption: SortOption) {
    currentSortOption = curentSortOption
    // A sort change searches immediately, without the debounce.
    viewModelScope.launch {
      searchWithTerm()
    }
  }

  // endregion

  // region Public Functions

  fun onSearchTermChanged(searchTerm: String) {
    // Suggestions load without a debounce, while the search itself is debounced.
    if (isSearchSuggestionsEnabled) {
      loadSuggestions(searchTerm)
    }
    searchAndTrack(searchTerm)
  }

  fun onSearchSubmitted(searchTerm: String) {
    // Only a non-empty submission is tracked.
    if (searchTerm.isNotEmpty()) {
      logAnalyticsEvent.track(AnalyticsEvent.SearchSubmit(searchTerm))
    }
    if (isSearchSuggestionsEnabled) {
      loadSuggestions(searchTerm)
    }
    searchAndTrack(searchTerm)
    // The keyboard is hidden even when the term is unchanged and no search starts.
    hideKeyboard()
  }

  fun onSearchSuggestionClick(searchSuggestion: SuggestionModel) {
    viewModelScope.launch {
      // Stores the suggestion's completeSearch text, then navigates to the series detail screen
      // with an analytics tile built from the suggestion's index and tile.
      storeRecentSearchTerm(searchSuggestion.completeSearch)
      sendPlacementEvent(
        ScreenEvent.ItemContentEvent(
          RowAction.NavigableRowAction.Plain(
            NavigationCommand.NavigateDetailFragment(seriesId = searchSuggestion.tile.id),
            analyticsMapper.buildSeriesTile(
              searchSuggestion.index,
              searchSuggestion.tile,
              ScreenType.Search,
              ScreenRoute.SearchSuggestion,
            ),
          ),
        ),
      )
    }
  }

  fun onSearchVisibilityChanged(isVisible: Boolean) {
    viewModelScope.launch {
      // The overlay is dismissed on every visibility change, but the cancel event is tracked only
      // when the screen becomes hidden.
      _dismissOverlayEvent.emit(Unit)

      if (!isVisible) {
        logAnalyticsEvent.track(AnalyticsEvent.CancelOrderSelection)
      }
    }
  }

  fun onSortOptionSelected(sortOption: SortOption) {
    logAnalyticsEvent.track(AnalyticsEvent.SelectOrderSelection(sortOption.id))
    // The stored id is what loadSortOptions looks up on the next initialize.
    setLastSortOptionId.applySearchOption(sortOption.id)
    applySortOption(sortOption)
  }

  fun initialize() {
    logAnalyticsScreenView.trackScreen(Destination.Search)

    // After a profile change, the term and state are reset before anything else reads them.
    if (hasProfileChanged.checkProfileChanged()) {
      searchTerm = ""
      _uiState.value = ExploreUiState()
    }

    // Sort options load before updateUiState so that rebuilt results use the restored option.
    // emitSearchTerm publishes the current term, which is empty after a profile change.
    loadSortOptions()
    loadPlatform()
    emitSearchTerm()
    updateUiState()
    // Runs last and asynchronously, so the first state is built while suggestions are still
    // disabled.
    loadSearchSuggestionsFeatureFlag()
  }

  // Back on the screen (its content view's focus changed): the state is rebuilt for the current term.
  fun onSearchScreenResumed() {
    updateUiState()
  }

  fun onTooltipConfirmed() {
    viewModelScope.launch {
      // The setting is stored before the overlay is dismissed, so a later appearance check no
      // longer shows the tooltip.
      setTooltipShown.apply(ProfileSettingRequest.PLACEMENT_CATEGORIES)
      _dismissOverlayEvent.emit(Unit)
    }
  }

  fun onKeyboardHidden() {
    viewModelScope.launch {
      _hideKeyboardEvent.emit(null)
    }
  }

  fun onTooltipDismissed() {
    viewModelScope.launch {
      _dismissOverlayEvent.emit(null)
    }
  }

  fun onSearchTypeChanged(type: SearchFilterType) {
    viewModelScope.launch {
      // Selecting the current type does nothing. A new type searches at once, or returns to
      // explore when the term is blank.
      if (type != searchType) {
        searchType = type
        searchWithTerm()
      }
    }
  }

  fun onSortOptionsShown(currentSortOption: SortOption, sortOptions: List<SortOption>) {
    logAnalyticsEvent.track(AnalyticsEvent.OpenOrderSelection)
    // Forwards the given options unchanged to the view after tracking that the selector was
    // opened.
    sendPlacementEvent(ScreenEvent.OpenSortOrderEvent(currentSortOption, sortOptions))
  }

  fun onHideKeyboardRequested() {
    hideKeyboard()
  }

  // endregion
}
