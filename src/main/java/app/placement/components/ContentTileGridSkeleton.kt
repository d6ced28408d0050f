/*
 * Fills a TV lazy grid with count skeleton tiles; CardStyle picks both the column count and the
 * tile lambda, and neither when has an else, so a new style needs a branch in each.
 */
package app.placement.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import app.components.CardStyle
import theme.AppTheme

/**
 * The content tile grid while its first page loads: [count] skeleton tiles of [layoutType], laid out
 * as [showTileGrid] lays out its tiles (the same columns and spacing).
 */
@Composable
fun ContentTileGridSkeleton(
    count: Int,
    layoutType: CardStyle,
) {
    // The top padding is the row spacing, so the gap above the first row matches the gaps between
    // rows.
    TvLazyVerticalGrid(
        columns = TvGridCells.Fixed(
            when (layoutType) {
                // With 5 columns, a count of 12 draws rows of 5, 5 and 2 tiles.
                CardStyle.POSTER -> 5
                CardStyle.LIST -> 2
                CardStyle.CARD -> 3
            }
        ),
        contentPadding = PaddingValues(AppTheme.spacing.gridPadding, AppTheme.spacing.gridRowSpacing, AppTheme.spacing.gridPadding, AppTheme.spacing.gridPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.gridRowSpacing),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.gridColumnSpacing),
    ) {
        // A count of 0 draws just the padding.
        items(
            count,
            itemContent = when (layoutType) {
                CardStyle.LIST -> ContentTileGridSkeletonLambdas.skeletonLambda1
                CardStyle.CARD -> ContentTileGridSkeletonLambdas.skeletonLambda2
                CardStyle.POSTER -> ContentTileGridSkeletonLambdas.skeletonLambda3
            },
        )
    }
}
