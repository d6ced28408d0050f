/*
 * Lays out the filters as one horizontally scrolling TV row. Each filter is drawn by
 * FiltersListItem from its name and active flag, and a click on it is passed back through
 * onItemClick.
 */
package app.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import app.listing.FiltersRow
import app.theme.AppTheme

@Composable
fun FiltersList(
    filters: List<FiltersRow.Filter>,
    onItemClick: (FiltersRow.Filter) -> Unit,
) {
    // Remembered so the scroll position survives recomposition.
    val listState = rememberTvLazyListState()

    TvLazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimens.spacing),
        state = listState,
        contentPadding = PaddingValues(
            horizontal = AppTheme.dimens.screenPadding,
        ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing),
    ) {
        // Items are keyed by filter id, so ids must be unique within the list. The key lets each
        // item keep its state when the list changes order.
        items(
            items = filters,
            key = { type -> type.id },
        ) { filter ->
            FiltersListItem(
                text = filter.name,
                isSelected = filter.isActive,
                onItemClick = { onItemClick(filter) },
            )
        }
    }
}
