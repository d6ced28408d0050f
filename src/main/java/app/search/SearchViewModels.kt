package app.search

import androidx.lifecycle.ViewModelStoreOwner
import app.analytics5.AnalyticsViewModel
import component.ComponentHolder
import ui.start.NavigationViewModel

/** The v2 search's view model, kept by [owner] (the activity, so the search keeps its state while the screen comes and goes). */
fun ComponentHolder.searchViewModel(owner: ViewModelStoreOwner): SearchViewModel =
    createVmProvider(owner) { it.searchViewModel() as SearchViewModel }

/** The v2 search's sort panel. */
fun ComponentHolder.resultsViewModel(owner: ViewModelStoreOwner): SearchSortViewModel =
    createVmProvider(owner) { SearchSortViewModel() }

/** Where the v2 search's screen events are logged. */
fun ComponentHolder.shelfViewModel(owner: ViewModelStoreOwner): AnalyticsViewModel =
    createVmProvider(owner) { it.analyticsViewModel() }

/** The activity's navigation, which opens what a search result or suggestion leads to. */
fun ComponentHolder.suggestViewModel(owner: ViewModelStoreOwner): NavigationViewModel =
    createVmProvider(owner) { it.navigationViewModel() }
