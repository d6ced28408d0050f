package app.paging

/**
 * How a list screen loads a page: the first page behind skeleton tiles, or the next page behind the
 * pagination spinner.
 */
enum class LoadType {
    SKELETON,
    PAGINATION,
}
