/*
 * Mutable paging state: both ids start empty and hasMore starts false.
 */
package app.paging

data class PaginationInfo(
    var lastLoadedId: String = "",
    var currentId: String = "",
    var hasMore: Boolean = false
)
