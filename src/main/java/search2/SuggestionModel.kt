package search2

import app.content.SeriesTile

/**
 * Nothing here checks that the three text parts join into completeSearch. They come in the order
 * the suggestion chip draws them: the text before, the emphasised typed part, the rest.
 */
data class SuggestionModel(
    val index: Int,
    val tile: SeriesTile,
    val completeSearch: String,
    val contentBefore: String?,
    val contentAfter: String?,
    val match: String?
)
