/*
 * Returns the sort option whose id equals the stored last-used id.
 */
package app.sort

import app.components.SortOption
import app.di.repository.GetStringPreference

class SortOptionFinder(
    private val getLastSortOptionId: GetStringPreference,
) {
    fun findLastSortOption(options: List<SortOption>?): SortOption? {
        val id = getLastSortOptionId.getStringPreference()

        // A null list or no match gives null; with duplicate ids, the first one wins.
        return options?.firstOrNull { it.id == id }
    }
}
