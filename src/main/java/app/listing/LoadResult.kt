/*
 * Outcome of a load: untyped data, an untyped error, or an empty state with a title.
 */
package app.listing

sealed interface LoadResult {

    data class Success(val data: Any?) : LoadResult

    data class Error(val error: Any?) : LoadResult

    data class Empty(val title: String) : LoadResult
}
