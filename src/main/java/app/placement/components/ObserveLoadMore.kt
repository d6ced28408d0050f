package app.placement.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Asks for the next page ([onLoadMore]) when the grid of [state] shows its last item: once each time
 * the grid grows or is scrolled to its end again.
 */
@Composable
fun observeLoadMore(state: TvLazyGridState, onLoadMore: () -> Unit) {
    LaunchedEffect(state) {
        snapshotFlow {
            val info = state.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            Pair(info.totalItemsCount > 0 && last >= info.totalItemsCount - 1, info.totalItemsCount)
        }
            .distinctUntilChanged()
            .filter { it.first }
            .collect { onLoadMore() }
    }
}
