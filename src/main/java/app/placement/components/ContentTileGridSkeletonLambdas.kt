package app.placement.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import app.components.CardStyle
import skeleton.ContentCardItemSkeleton
import skeleton.ContentListItemSkeleton
import skeleton.ContentPosterItemSkeleton

/**
 * Holds the skeleton tiles of the content tile grid skeleton.
 */
public object ContentTileGridSkeletonLambdas {
    /**
     * Skeleton tile of a list item.
     */
    public val skeletonLambda1: @Composable TvLazyGridItemScope.(index: Int) -> Unit = {
        ContentListItemSkeleton(true)
    }

    /**
     * Skeleton tile of a card item.
     */
    public val skeletonLambda2: @Composable TvLazyGridItemScope.(index: Int) -> Unit = {
        ContentCardItemSkeleton(true)
    }

    /**
     * Skeleton tile of a poster item.
     */
    public val skeletonLambda3: @Composable TvLazyGridItemScope.(index: Int) -> Unit = {
        ContentPosterItemSkeleton(true)
    }

    /**
     * The grid skeleton of each card style, one below the other.
     */
    public val skeletonLambda4: @Composable () -> Unit = {
        Column {
            // The column stacks the grids in call order: card, then poster, then list. Reordering
            // these calls reorders them on screen.
            ContentTileGridSkeleton(
                9,
                CardStyle.CARD
            )
            // All three grids take the same first argument, 9. Change every call to keep the
            // skeletons alike.
            ContentTileGridSkeleton(
                9,
                CardStyle.POSTER
            )
            ContentTileGridSkeleton(
                9,
                CardStyle.LIST
            )
        }
    }
}
