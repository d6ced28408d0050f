package search2

/**
 * Which TV search screen opens: the Leanback search or the Compose search (adult profiles with
 * the search-results-v2 flag).
 */
enum class SearchRedirect {
    SEARCH,
    SEARCH_V2,
}
