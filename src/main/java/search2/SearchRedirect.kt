package search2

/**
 * Which search screen opens: the first search (TV: Leanback; mobile: SearchFragment) or the second
 * (TV: Compose; mobile: SearchV2Fragment), for adult profiles with the search-results-v2 flag.
 */
enum class SearchRedirect {
    SEARCH,
    SEARCH_V2,
}
