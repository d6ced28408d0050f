package app.placement.components

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import app.explore.state.ContentCardItemModel
import app.extensions2.requestFocusSafely
import app.filters.FiltersList
import app.listing.FilterRowsState
import app.listing.FiltersRow
import app.listing.ItemTileListRow
import app.listing.LoadResult
import app.listing.PlacementRow
import app.listing.RowTitleExtra
import app.search.overview.PlacementComponentList
import app.search.overview.SortOptionSelector
import app.theme.AppTheme
import kotlinx.coroutines.launch
import search.card.ContentPosterItemHandler
import skeleton.ShowMoreItem
import theme.TvTheme

/**
 * The rows of a placement page, top to bottom: a placement row as its list of categories, a tile
 * row as its title (with the sort selector when the row can be sorted; the first one takes
 * [orderFilterFocusRequester]) over its loaded cards, followed by "show more" when the row has more
 * than a page (it opens the row's component page). Rows still loading or without content draw
 * their title only. A filters row is its list of filters; choosing one hands it on. The rows scroll
 * as one column, so that the remote's DOWN reaches the rows below the screen's edge; titles and
 * cards keep the screen's side margin. Back from a row's component page, its "show more" takes focus again.
 */
@Composable
fun RowsHandler(
    rows: List<FilterRowsState>,
    orderFilterFocusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    var sortFocusGiven = false
    val margin = AppTheme.dimensions.contentSafeAreaHorizontal
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val viewportHeight = remember { mutableIntStateOf(0) }
    // Kept with the page's saved state while the row's component page is shown.
    var shownMoreRow by rememberSaveable { mutableIntStateOf(-1) }
    // A grid drawn below takes part of the page: rows scrolled down (to the genre filters at their
    // end) keep their end in view.
    val keepEndInView = Modifier.onSizeChanged { size ->
        val shrink = viewportHeight.intValue - size.height
        if (shrink > 0 && scrollState.value > 0) scope.launch { scrollState.scrollBy(shrink.toFloat()) }
        viewportHeight.intValue = size.height
    }
    Column(modifier.then(keepEndInView).verticalScroll(scrollState), verticalArrangement = Arrangement.spacedBy(TvTheme.spacing.space8)) {
        rows.forEachIndexed { index, row ->
            when (row) {
                is PlacementRow -> PlacementComponentList(row)
                is ItemTileListRow -> {
                    Row(Modifier.padding(horizontal = margin), verticalAlignment = Alignment.CenterVertically) {
                        row.rowTitle?.title?.let {
                            Text(it, color = TvTheme.colors.primary.colorText, style = TvTheme.typography.H1Medium)
                        }
                        (row.rowTitle?.rowTitleExtra as? RowTitleExtra.SortOptions)?.let { sort ->
                            val modifier = if (sortFocusGiven) Modifier else Modifier.focusRequester(orderFilterFocusRequester)
                            sortFocusGiven = true
                            SortOptionSelector(modifier.padding(start = TvTheme.spacing.space4), sort.selectedSortOption, sort.onClick)
                        }
                    }
                    val cards = ((row.data as? LoadResult.Success)?.data as? ItemTileListRow.ItemTileListData)?.items.orEmpty()
                    LazyRow(contentPadding = PaddingValues(horizontal = margin), horizontalArrangement = Arrangement.spacedBy(TvTheme.spacing.space4)) {
                        items(cards.filterIsInstance<ContentCardItemModel>()) { card ->
                            ContentPosterItemHandler(model = card, selected = false)
                        }
                        row.onShowMore?.let { onShowMore ->
                            item {
                                val showMoreFocus = remember { FocusRequester() }
                                ShowMoreItem(Modifier.focusRequester(showMoreFocus)) { shownMoreRow = index; onShowMore() }
                                LaunchedEffect(Unit) { if (index == shownMoreRow) showMoreFocus.requestFocusSafely().also { shownMoreRow = -1 } }
                            }
                        }
                    }
                }
                is FiltersRow -> ((row.data as? LoadResult.Success)?.data as? FiltersRow.Data)?.let { FiltersList(it.filters, it.onItemClick) }
                else -> Unit
            }
        }
    }
}
