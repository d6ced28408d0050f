package search3

/**
 * What a search looks for: series, programmes and movies, or single episodes.
 */
enum class SearchFilterType {
    PROGRAMS_SERIES_MOVIES,
    EPISODES,
}
