/*
 * Pairs the current sort option with the options offered for selection.
 */
package search2

import app.components.SortOption

data class SortOptionSelectorData(val currentSortOption: SortOption, val sortOptions: List<SortOption>)
