package app.search

import androidx.lifecycle.ViewModel
import app.components.SortOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The v2 search's sort panel: the options offered and the one in force, as the search screen last
 * handed them on (its sort selector was clicked).
 */
class SearchSortViewModel : ViewModel() {

    data class SortState(val activeSortOption: SortOption, val sortOptions: List<SortOption>)

    private val _sortState = MutableStateFlow<SortState?>(null)
    val sortState: StateFlow<SortState?> = _sortState.asStateFlow()

    fun updateSortOptions(activeSortOption: SortOption, sortOptions: List<SortOption>) {
        _sortState.value = SortState(activeSortOption, sortOptions)
    }

    /** The same, under the TV placement page's name (sort.SortViewModel). */
    fun updateSort(sortOption: SortOption, items: List<SortOption>) = updateSortOptions(sortOption, items)
}
