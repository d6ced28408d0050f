package app.placement.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.material3.Text
import app.explore.state.ContentCardItemModel
import app.listing.ItemTileListRow
import app.listing.LoadResult
import app.listing.RowTitleExtra
import app.search.overview.SortOptionSelector
import theme.AppTheme
import theme.TvTheme

/**
 * The placement page's grid (its last tile list on a component or filtered page): the row's count
 * and sort selector (which takes [firstRowFocusRequester]) over its cards in the row's layout. While
 * the next page loads (the cards kept from before are shown) a loading tile follows them; reaching
 * the end asks for the next page ([onLoadMore]).
 */
@Composable
fun ItemTileListGridHandler(
    grid: ItemTileListRow,
    onLoadMore: () -> Unit,
    firstRowFocusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        grid.rowTitle?.let { title ->
            title.title?.let { Text(it, Modifier.padding(start = AppTheme.spacing.gridPadding), color = TvTheme.colors.primary.colorText, style = TvTheme.typography.H1Medium) }
            title.count?.let { Text(it, Modifier.padding(start = AppTheme.spacing.gridPadding), color = TvTheme.colors.primary.colorTextSecondary) }
            (title.rowTitleExtra as? RowTitleExtra.SortOptions)?.let { sort ->
                SortOptionSelector(
                    Modifier.focusRequester(firstRowFocusRequester).padding(start = AppTheme.spacing.gridPadding),
                    sort.selectedSortOption,
                    sort.onClick,
                )
            }
        }
        val data = (grid.data as? LoadResult.Success)?.data as? ItemTileListRow.ItemTileListData ?: return
        showTileGrid(
            items = data.items.filterIsInstance<ContentCardItemModel>(),
            layoutType = grid.layoutType,
            showLoading = data.isCached,
            onLoadMore = onLoadMore,
        )
    }
}
