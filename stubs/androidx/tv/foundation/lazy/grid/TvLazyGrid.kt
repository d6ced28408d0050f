// Stand-in for Compose for TV (androidx.tv:tv-foundation), which no registry here serves: the TV
// lazy grid, its cells and state, handed on to Compose foundation's LazyVerticalGrid.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets

/** The grid's columns; [Fixed] is the only kind the program asks for. */
sealed class TvGridCells {
    internal abstract fun toGridCells(): GridCells

    class Fixed(private val count: Int) : TvGridCells() {
        override fun toGridCells(): GridCells = GridCells.Fixed(count)
    }
}

typealias TvLazyGridState = LazyGridState
typealias TvLazyGridScope = LazyGridScope
typealias TvLazyGridItemScope = LazyGridItemScope

@Composable
fun rememberTvLazyGridState(): TvLazyGridState = rememberLazyGridState()

/**
 * pivotOffsets is accepted but never reaches LazyVerticalGrid; in tv-foundation the grid scrolls
 * so that the focused item settles at that pivot.
 */
@Composable
fun TvLazyVerticalGrid(
    columns: TvGridCells,
    modifier: Modifier = Modifier,
    state: TvLazyGridState = rememberTvLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyGridScope.() -> Unit,
) = LazyVerticalGrid(
    columns = columns.toGridCells(),
    modifier = modifier,
    state = state,
    contentPadding = contentPadding,
    verticalArrangement = verticalArrangement,
    horizontalArrangement = horizontalArrangement,
    content = content,
)

/**
 * Unlike the tv-foundation extension, this one takes no span or contentType argument.
 */
fun <T> TvLazyGridScope.items(
    items: List<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable TvLazyGridItemScope.(item: T) -> Unit,
) = items(items.size, key = key?.let { k -> { index: Int -> k(items[index]) } }) { itemContent(items[it]) }
