// Stand-in for Compose for TV (androidx.tv:tv-foundation), which no registry here serves: the TV
// lazy row and its state, handed on to Compose foundation's LazyRow and LazyListState.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets

typealias TvLazyListState = LazyListState
typealias TvLazyListScope = LazyListScope

@Composable
fun rememberTvLazyListState(): TvLazyListState = rememberLazyListState()

/**
 * pivotOffsets is accepted but is not passed on to LazyRow, which tv-foundation's TvLazyRow uses
 * to place the focused item.
 */
@Composable
fun TvLazyRow(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit,
) = LazyRow(
    modifier = modifier,
    state = state,
    contentPadding = contentPadding,
    horizontalArrangement = horizontalArrangement,
    verticalAlignment = verticalAlignment,
    content = content,
)

fun <T> TvLazyListScope.items(
    items: List<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) = items(items.size, key = key?.let { k -> { index: Int -> k(items[index]) } }) { itemContent(items[it]) }

fun <T> TvLazyListScope.itemsIndexed(
    items: List<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) = items(items.size, key = key?.let { k -> { index: Int -> k(index, items[index]) } }) { itemContent(it, items[it]) }
