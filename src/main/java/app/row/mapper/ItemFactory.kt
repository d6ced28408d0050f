/*
 * Builds RowTitle values for rows, either a plain title and count with no extra, or one that
 * carries the selected sort option and its click callback.
 */
package app.row.mapper

import app.components.SortOption
import app.listing.RowTitle
import app.listing.RowTitleExtra

class ItemFactory {
    fun createItem(title: String?, count: String?): RowTitle {
        // Passing null as the third argument leaves the title without any extra.
        return RowTitle(title, count, null)
    }

    fun createSortableItem(
        title: String?,
        count: String?,
        sortOption: SortOption,
        onClick: () -> Unit
    ): RowTitle {
        return RowTitle(
            title = title,
            count = count,
            rowTitleExtra = RowTitleExtra.SortOptions(
                selectedSortOption = sortOption,
                onClick = onClick
            )
        )
    }
}
