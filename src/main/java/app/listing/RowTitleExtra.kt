/*
 * Extras beside a row title; the one case carries the selected sort option and a click callback.
 */
package app.listing

import app.components.SortOption

sealed class RowTitleExtra {
    data class SortOptions(
        val selectedSortOption: SortOption,
        val onClick: () -> Unit,
    ) : RowTitleExtra()
}
