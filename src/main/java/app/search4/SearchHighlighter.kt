/*
 * Builds search suggestions by cutting each tile title to 30 characters. The cut title is split
 * into the text before, at and after the first case-insensitive match of the term, and "..." is
 * added when the title was cut.
 */
package app.search4

import app.content.SeriesTile
import search2.SuggestionModel

class SearchHighlighter {
    private val MAX_TITLE_LENGTH = 30

    fun highlightMatch(
        index: Int,
        searchTerm: String,
        model: SeriesTile
    ): SuggestionModel {
        val title = model.title.take(MAX_TITLE_LENGTH)

        // Matching runs on the cut title, so a term found only after character 30 counts as no
        // match. An empty term matches at 0.
        val start = title.lowercase().indexOf(searchTerm.lowercase())
        // Example: title "The Crown" and term "crown" give start 4 and end 9. The parts are then
        // "The ", "Crown" and "".
        val end = start + searchTerm.length
        val ellipses = if (title.length < model.title.length) "..." else ""
        // With no match, the whole title (plus any ellipsis) goes in the first part and the other
        // two parts are null.
        if (start == -1) {
            return SuggestionModel(
                index,
                model,
                title,
                title + ellipses,
                null,
                null
            )
        } else {
            return SuggestionModel(
                index,
                model,
                title,
                title.substring(0, start),
                title.substring(start, end),
                title.substring(end) + ellipses
            )
        }
    }

    fun highlightAll(
        searchTerm: String,
        list: List<SeriesTile>
    ): List<SuggestionModel> {
        // Each suggestion's index is its tile's position in the input list.
        return list.mapIndexed { index, it ->
            highlightMatch(
                index = index,
                searchTerm = searchTerm,
                model = it
            )
        }
    }
}
