package search2

import app.content.SeriesTile

/**
 * Nothing here checks that the three text parts join into completeSearch.
 */
data class SuggestionModel(
    val index: Int,
    val tile: SeriesTile,
    val completeSearch: String,
    val contentBefore: String?,
    val match: String?,
    val contentAfter: String?
)
