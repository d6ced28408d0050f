/*
 * Shows content items in a TV lazy vertical grid whose column count, focus pivot and per-item
 * composable all follow the chosen card style. One grid state is shared by observeLoadMore and the
 * grid, and when showLoading is true a single loading tile is appended after the items.
 */
package app.placement.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.items
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import app.components.CardStyle
import app.explore.state.ContentCardItemModel
import search.card.ContentCardItemHandler
import search.card.ContentListItemHandler
import search.card.ContentPosterItemHandler
import theme.AppTheme

@Composable
fun showTileGrid(
    items: List<ContentCardItemModel>,
    layoutType: CardStyle,
    showLoading: Boolean,
    onLoadMore: () -> Unit
) {
    // Remembered so the scroll position survives recomposition, and the same instance goes to
    // observeLoadMore and to the grid so both work on one scroll position.
    val state = rememberTvLazyGridState()
    observeLoadMore(
        state,
        onLoadMore
    )

    // The positional order is start, top, end, bottom: the top edge uses row spacing and the other
    // three sides use grid padding.
    val contentPadding = PaddingValues(
        AppTheme.spacing.gridPadding,
        AppTheme.spacing.gridRowSpacing,
        AppTheme.spacing.gridPadding,
        AppTheme.spacing.gridPadding
    )

    val verticalArrangement = Arrangement.spacedBy(
        AppTheme.spacing.gridRowSpacing
    )
    val horizontalArrangement = Arrangement.spacedBy(
        AppTheme.spacing.gridColumnSpacing
    )

    // With POSTER the grid has 5 columns, so 12 items fill two full rows and leave 2 items in a
    // third row.
    TvLazyVerticalGrid(
        columns = TvGridCells.Fixed(determineGridCellsAmount(layoutType)),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        pivotOffsets = gridCellPadding(layoutType)
    ) {
        when (layoutType) {
            CardStyle.LIST -> {
                items(items) { item ->
                    ContentListItemHandler(Modifier, item, true)
                }
            }
            CardStyle.CARD -> {
                items(items) { item ->
                    ContentCardItemHandler(Modifier, item, true)
                }
            }
            CardStyle.POSTER -> {
                items(items) { item ->
                    ContentPosterItemHandler(Modifier, item, true)
                }
            }
        }
        // Added after every content item, so it takes the cell right after the last one.
        if (showLoading) {
            item(content = ContentTileGridHandlerLambdas.gridItemLambda)
        }
    }
}

/**
 * Number of grid columns for each card style.
 */
@Composable
private fun determineGridCellsAmount(layoutType: CardStyle): Int {
    // There is no else branch, so any new CardStyle value must be mapped here before this
    // compiles.
    return when (layoutType) {
        CardStyle.POSTER -> 5
        CardStyle.LIST -> 2
        CardStyle.CARD -> 3
    }
}

/**
 * Poster grids keep the focused item at a tenth of the grid from its start.
 */
private fun gridCellPadding(layoutType: CardStyle): PivotOffsets = when (layoutType) {
    CardStyle.POSTER -> PivotOffsets(0.1f)
    else -> PivotOffsets()
}
