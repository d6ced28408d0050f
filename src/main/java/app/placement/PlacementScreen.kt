/*
 * Draws the placement page from the view model's page state: a loading view, an error screen with
 * retry, or, on success, an optional filter header, the rows and an optional grid. Row events from
 * the view model are forwarded to the caller. Each pagination event moves focus to the order
 * filter and then triggers a reset through the view model. One FocusRequester, created here, is
 * shared by the rows and the grid so both target the same place.
 */
package app.placement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.extensions2.requestFocusSafely
import app.filters.FilterHeader
import app.listing.ListEvent
import app.listing.PageState
import app.placement.components.ItemTileListGridHandler
import app.placement.components.RowsHandler
import app.search.overview.ErrorContent
import app.theme.AppTheme
import kotlinx.coroutines.flow.collectLatest
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationContainerView

@Composable
fun PlacementScreen(
    viewModel: PlacementViewModel,
    onEvent: (ListEvent) -> Unit,
    onLoadMore: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so collection starts once on entering composition and runs until the screen
    // leaves; collectLatest cancels an unfinished handler when a newer event arrives.
    LaunchedEffect(Unit) {
        viewModel.rowEvents.collectLatest { event -> onEvent(event) }
    }

    // Remembered so the same requester survives recomposition; RowsHandler takes it as the order
    // filter target and the grid as its first-row target.
    val orderFilterFocusRequester = remember { FocusRequester() }

    // Starts as null, so the effect below does nothing until the first pagination event is
    // collected.
    val paginationEvent by viewModel.paginationEvents.collectAsStateWithLifecycle(initialValue = null)
    // This check runs in an effect keyed on the event, so focus is requested and the reset is
    // emitted once per event rather than on every recomposition.
    LaunchedEffect(paginationEvent) {
        if (paginationEvent != null) {
            orderFilterFocusRequester.requestFocusSafely()
            viewModel.emitPaginationReset()
        }
    }

    PlacementScreenContent(
        uiState,
        onLoadMore = onLoadMore,
        orderFilterFocusRequester = orderFilterFocusRequester,
    )
}

@Composable
private fun PlacementScreenContent(
    display: PageState,
    onLoadMore: () -> Unit,
    orderFilterFocusRequester: FocusRequester,
) {
    val modifier = Modifier
        .fillMaxSize()

    // The Column provides the ColumnScope that PlacementScreenHandler needs for Modifier.weight.
    Column(modifier = modifier) {
        PlacementScreenHandler(
            display = display,
            onLoadMore = onLoadMore,
            orderFilterFocusRequester = orderFilterFocusRequester,
        )
    }
}

@Composable
fun ColumnScope.PlacementScreenHandler(
    display: PageState,
    onLoadMore: () -> Unit,
    orderFilterFocusRequester: FocusRequester,
) {
    when (display) {
        is PageState.Loading -> {
            // The loading state hosts a TvNotificationContainerView through AndroidView; its
            // factory builds the view each time this branch enters composition.
            AndroidView(
                factory = { context -> TvNotificationContainerView(context) },
                modifier = Modifier
                    .fillMaxSize(),
            )
        }
        is PageState.Error -> {
            ErrorContent(
                modifier = Modifier
                    .fillMaxSize(),
                title = display.title?.let { stringResource(it) },
                body = display.description?.let { stringResource(it) },
                onRetry = display.onCtaClicked,
            )
        }
        is PageState.Success -> {
            display.header?.let { headerRow ->
                FilterHeader(
                    model = headerRow,
                    modifier = Modifier.padding(
                        top = AppTheme.spacing.p12,
                        start = AppTheme.dimensions.contentSafeAreaHorizontal,
                        end = AppTheme.spacing.p12,
                        bottom = AppTheme.spacing.p24,
                    ),
                )
            }
            // Rows are always drawn on success, while header and grid appear only when present. Rows
            // above a grid share the page's height with it, each scrolling on its own: two thirds to
            // the grid while it has focus, else to the rows, so that a focused row's posters show
            // whole above the grid's title.
            var gridFocused by remember { mutableStateOf(false) }
            RowsHandler(
                rows = display.rows,
                orderFilterFocusRequester = orderFilterFocusRequester,
                modifier = if (display.rows.isEmpty()) Modifier else Modifier.weight(if (gridFocused) 1f else 2f),
            )
            display.grid?.let { grid ->
                ItemTileListGridHandler(
                    grid = grid,
                    onLoadMore = onLoadMore,
                    firstRowFocusRequester = orderFilterFocusRequester,
                    modifier = Modifier.weight(if (gridFocused) 2f else 1f).onFocusChanged { gridFocused = it.hasFocus },
                )
            }
        }
        else -> {}
    }
}
