package app.placement.components

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import skeleton.LoadingTile

/**
 * Holds the loading tile that the content tile grid adds after its items when
 * `showLoading` is set.
 */
public object ContentTileGridHandlerLambdas {
    /**
     * Held as one value, so every grid passes the same lambda instance to item.
     */
    public val gridItemLambda: @Composable TvLazyGridItemScope.() -> Unit = {
        LoadingTile()
    }
}
