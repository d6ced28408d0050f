/*
 * Packs the current sort option and the list of choices, both unchanged, into the data a sort
 * selector shows.
 */
package app.search4

import app.components.SortOption
import search2.SortOptionSelectorData

class SortStateFactory {
    fun createSortState(
        currentSortOption: SortOption,
        sortOption: List<SortOption>
    ): SortOptionSelectorData {
        return SortOptionSelectorData(
            currentSortOption = currentSortOption,
            sortOptions = sortOption
        )
    }
}
