/*
 * Renders search results as a TV lazy vertical grid in which the active filter type picks both the
 * column count and the card composable for each result. A null result list leaves the grid with no
 * items, the same as an empty one.
 */
package app.search.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import app.explore.state.ContentCardItemModel
import search.card.ContentPosterItemHandler
import search.card.ContentListItemHandler
import search3.SearchFilterType
import app.theme.AppTheme

@Composable
fun SearchContent(
	searchFilterType: SearchFilterType,
	items: List<ContentCardItemModel>?
) {
	val gridCells = getGridCells(searchFilterType)

	TvLazyVerticalGrid(
		columns = gridCells,
		modifier = Modifier.padding(top = AppTheme.dimensions.spacingSmall),
		contentPadding = PaddingValues(AppTheme.dimensions.spacingMedium),
		horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.gridSpacing),
		verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.gridSpacing)
	) {
		items?.let {
			// Each cell's key is the item's toString() text, so those texts must differ between
			// items, because the lazy grid rejects duplicate keys.
			items(
				it.size,
				key = { index -> it[index].toString() }
			) { index ->
				val item = it[index]
				when (searchFilterType) {
					SearchFilterType.PROGRAMS_SERIES_MOVIES -> ContentPosterItemHandler(model = item)
					SearchFilterType.EPISODES -> ContentListItemHandler(model = item)
				}
			}
		}
	}
}

@Composable
private fun getGridCells(type: SearchFilterType): TvGridCells {
	return when (type) {
		// Programs, series and movies fill four columns of poster cards; episodes fill two columns
		// of list items.
		SearchFilterType.PROGRAMS_SERIES_MOVIES -> TvGridCells.Fixed(4)
		SearchFilterType.EPISODES -> TvGridCells.Fixed(2)
	}
}
