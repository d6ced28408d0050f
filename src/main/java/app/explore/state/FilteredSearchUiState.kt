/*
 * Search UI state that combines optional suggestions, filters and sort selector data with a
 * results state and filter type.
 */
package app.explore.state

import search2.SortOptionSelectorData
import search3.SearchFilterType

data class FilteredSearchUiState(
  val searchSuggestions: List<Any>?,
  val filters: List<Any>?,
  val sortOptionSelectorData: SortOptionSelectorData?,
  val searchResultsUiState: SearchResultsUiState,
  val searchFilterType: SearchFilterType
) : SearchUiState()
