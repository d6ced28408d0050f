/*
 * Converts between recent search items and their plain search terms in both directions.
 */
package app.mapper2

import app.search.model.RecentSearchItem

class OptionMapper {
    private fun toLabel(option: RecentSearchItem) = option.searchTerm

    private fun toOption(itemId: Int, searchTerm: String) = RecentSearchItem(itemId, searchTerm)

    fun toLabels(options: List<RecentSearchItem>) = options.map { toLabel(it) }
    /**
     * The list position becomes the item id, so ["a", "b"] yields ids 0 and 1.
     */
    fun toOptions(labels: List<String>) = labels.mapIndexed { index, label -> toOption(index, label) }
}
