/*
 * A closed set of result states, so a when over them covers loading, success, error with its retry
 * callback, and empty.
 */
package app.explore.state

sealed class SearchResultsUiState {

  object Loading : SearchResultsUiState()

  data class Success(val models: List<Any>?) : SearchResultsUiState()

  data class Error(val errorMessage: String?, val retryError: () -> Unit) : SearchResultsUiState()

  data class Empty(
    val searchInput: String,
    val emptyTitle: Int,
    val emptyDescription: Int
  ) : SearchResultsUiState()
}
