/*
 * Builds the search screen from a view model's state, showing either an explore layout (recent
 * searches and placement rows) or a filtered-search layout (suggestions, filter chips, a sort
 * selector and results). SearchScreen collects the view model's state and event flows, passes
 * search-term and screen events to the caller's callbacks, and moves focus when focus events
 * arrive, calling back into the view model after each one. SearchScreenContent picks the layout
 * from the state's type, and SearchResultsStateHandler turns the results state into a loading,
 * empty, error or content view.
 */
package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.explore.state.ExploreUiState
import app.explore.state.FilteredSearchUiState
import app.explore.state.SearchResultsUiState
import app.explore.state.SearchUiState
import app.listing.PageState
import app.placement.components.RowsHandler
import app.components.SortOption
import app.extensions2.requestFocusSafely
import app.ui.event.ScreenEvent
import search2.SuggestionModel
import search3.SearchFilterType
import app.search.overview.EmptyContent
import app.search.overview.ErrorContent
import app.search.overview.RecentSearch
import app.search.overview.SearchContent
import app.search.overview.SearchFilter
import app.search.overview.SortOptionSelector
import app.search.overview.Suggestions
import kotlinx.coroutines.flow.collectLatest
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationContainerView
import theme.AppTheme

@Composable
fun SearchScreen(
    viewModel: SearchViewModel,
    onSearchEvent: (ScreenEvent) -> Unit,
    onUpdateSearchBar: (String) -> Unit,
) {
    // Collected with lifecycle awareness, so each new state from the view model recomposes the
    // screen while it is at least started.
    val searchUiState = viewModel.uiState.collectAsStateWithLifecycle().value
    // The initial null means the search bar is not updated until the first event; the text read
    // below is the event's inner value.
    val tooltipState = viewModel.searchTermEvent.collectAsStateWithLifecycle(initialValue = null)

    // Keyed on the event object, so the effect reruns for each new event, and a null event or a
    // null inner value updates nothing.
    LaunchedEffect(tooltipState.value) {
        tooltipState.value?.value?.let { searchText ->
            onUpdateSearchBar(searchText)
        }
    }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves; each screen event is handed to the caller unchanged.
    LaunchedEffect(Unit) {
        viewModel.screenEvents.collectLatest {
            onSearchEvent.invoke(it)
        }
    }

    // Remembered so the same requester stays attached to the outer Column across recompositions.
    val searchFocusRequester = remember { FocusRequester() }
    val isTooltipDismissed = viewModel.hideKeyboardEvent
        .collectAsStateWithLifecycle(initialValue = null)
        .value
    // This runs during composition, not in an effect: whenever the collected value is non-null,
    // focus goes to the search column and onKeyboardHidden is called in the same pass.
    if (isTooltipDismissed != null) {
        searchFocusRequester.requestFocusSafely()
        viewModel.onKeyboardHidden()
    }

    val sortFocusRequester = remember { FocusRequester() }
    val isSortFocused = viewModel.dismissOverlayEvent
        .collectAsStateWithLifecycle(initialValue = null)
        .value
    // Same pattern for the sort selector; this requester is also given to RowsHandler in the
    // explore layout, so it may point at the rows there.
    if (isSortFocused != null) {
        sortFocusRequester.requestFocusSafely()
        viewModel.onTooltipDismissed()
    }

    SearchScreenContent(
        uiState = searchUiState,
        searchFocusRequester = searchFocusRequester,
        sortFocusRequester = sortFocusRequester,
        onSearchSuggestionClick = { viewModel.onSearchSuggestionClick(it) },
        onFilterSwitch = { viewModel.onSearchTypeChanged(it) },
        onOrderFilterClick = { selectedOrderFilter, orderFilterOptions ->
            viewModel.onSortOptionsShown(selectedOrderFilter, orderFilterOptions)
        },
    )
}

@Composable
private fun SearchScreenContent(
    uiState: SearchUiState,
    searchFocusRequester: FocusRequester,
    sortFocusRequester: FocusRequester,
    onSearchSuggestionClick: (SuggestionModel) -> Unit,
    onFilterSwitch: (SearchFilterType) -> Unit,
    onOrderFilterClick: (SortOption, List<SortOption>) -> Unit,
) {
    // Held outside the when, so the flag keeps its last value across state changes until the
    // effect below updates it.
    val isSuggestionDisplayed = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppTheme.spacing.screenPadding)
            .focusRequester(searchFocusRequester),
    ) {
        when (uiState) {
            is FilteredSearchUiState -> {
                // Suggestions are only shown when there are any
                LaunchedEffect(uiState.searchSuggestions) {
                    // Set in an effect keyed on the list so AnimatedVisibility can animate: three
                    // suggestions give true, while null or an empty list gives false.
                    isSuggestionDisplayed.value = !uiState.searchSuggestions.isNullOrEmpty()
                }

                AnimatedVisibility(visible = isSuggestionDisplayed.value) {
                    // Only SuggestionModel entries are drawn; if the list becomes null while
                    // hiding, nothing is drawn inside the animation.
                    uiState.searchSuggestions?.let { cards ->
                        Suggestions(
                            types = cards.filterIsInstance<SuggestionModel>(),
                            onItemClick = { onSearchSuggestionClick.invoke(it) },
                        )
                    }
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Entries that are not SearchFilterModel are dropped before the chips are
                    // built; a null filter list shows no chips.
                    uiState.filters?.let { filters ->
                        SearchFilter(
                            types = filters.filterIsInstance<search3.SearchFilterModel>(),
                            onItemClick = onFilterSwitch,
                        )
                    }
                    // The weighted spacer pushes the sort selector to the end of the row, and both
                    // appear only when sort data exists.
                    uiState.sortOptionSelectorData?.let {
                        Spacer(modifier = Modifier.weight(1f))
                        // A click reports the current option together with the full option list,
                        // so the view model can show the choices with the current one selected.
                        SortOptionSelector(
                            modifier = Modifier
                                .padding(end = AppTheme.spacing.itemPadding)
                                .focusRequester(sortFocusRequester),
                            selectedSortOption = it.currentSortOption,
                            onClick = {
                                onOrderFilterClick.invoke(
                                    it.currentSortOption,
                                    it.sortOptions,
                                )
                            },
                        )
                    }
                }

                // Results sit below the filter row and use the state's own filter type.
                SearchResultsStateHandler(
                    searchFilterType = uiState.searchFilterType,
                    contentState = uiState.searchResultsUiState,
                )
            }

            is ExploreUiState -> {
                uiState.recentSearchModel?.let {
                    // Recent searches show only when the model exists and its list has at least
                    // one entry.
                    if (!it.recentSearchList.isNullOrEmpty()) {
                        RecentSearch(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = AppTheme.spacing.itemPadding),
                            recentSearchModel = uiState.recentSearchModel,
                        )
                    }
                }
                // The spacer is added for any non-null placement state, but rows are drawn only
                // for PageState.Success, so other states leave just the gap.
                if (uiState.placementDisplay != null) {
                    Spacer(modifier = Modifier.height(AppTheme.spacing.sectionSpacing))
                    if (uiState.placementDisplay is PageState.Success) {
                        RowsHandler(
                            uiState.placementDisplay.rows,
                            sortFocusRequester,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun SearchResultsStateHandler(
    searchFilterType: SearchFilterType,
    contentState: SearchResultsUiState,
) {
    // Any state not matched below renders nothing.
    when (contentState) {
        SearchResultsUiState.Loading -> {
            // Loading is shown with a classic Android View wrapped in AndroidView; the factory
            // creates it when the view first enters composition.
            AndroidView(
                factory = { context ->
                    TvNotificationContainerView(context)
                },
                modifier = Modifier.fillMaxSize(),
            )
        }

        is SearchResultsUiState.Empty -> {
            EmptyContent(
                noResultsInput = contentState.searchInput,
                titleArgRes = contentState.emptyTitle,
                messageRes = contentState.emptyDescription,
                modifier = Modifier.fillMaxSize(),
            )
        }

        is SearchResultsUiState.Error -> {
            // No title is passed, only the error message, and the state's retryError is used as
            // the retry action.
            ErrorContent(
                modifier = Modifier
                    .fillMaxSize(),
                title = null,
                body = contentState.errorMessage,
                onRetry = contentState.retryError,
            )
        }

        is SearchResultsUiState.Success -> {
            // Only ContentCardItemModel entries are kept; a null model list is passed on as null.
            SearchContent(
                items = contentState.models?.filterIsInstance<app.explore.state.ContentCardItemModel>(),
                searchFilterType = searchFilterType,
            )
        }

        else -> {
            // Do nothing
        }
    }
}
