/*
 * Shows the search filters as a horizontal TV lazy row of filter items, each drawn from its
 * model's title, active flag and type. A click on an item both scrolls the row to that item and
 * passes the item's filter type to the caller.
 */
package app.search.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import search3.SearchFilterModel
import search3.SearchFilterType
import app.theme.AppTheme
import kotlinx.coroutines.launch

@Composable
fun SearchFilter(
	types: List<SearchFilterModel>,
	onItemClick: (SearchFilterType) -> Unit
) {
	val state: TvLazyListState = rememberTvLazyListState()
	val scope = rememberCoroutineScope()

	TvLazyRow(
		state = state,
		contentPadding = PaddingValues(horizontal = AppTheme.dimensions.spacingMedium),
		horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall)
	) {
		// Items are keyed by position, so keys stay unique even if two models match.
		itemsIndexed(
			types,
			key = { index, _ -> index }
		) { index, type ->
			FilterItem(
				text = type.title,
				selected = type.isActive,
				type = type.type,
				onItemClick = {
					scope.launch {
						// The scroll runs in a coroutine, so the caller's click handler below runs
						// at once, without waiting for the scroll to end.
						state.scrollToItem(index)
					}
					onItemClick(it)
				}
			)
		}
	}
}
