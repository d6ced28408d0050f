/*
 * Loads a tile row for an ItemTileListComponent by querying a placement with the row's url,
 * current sort option and pagination window, and passes each intermediate and final row state to
 * onUpdate. loadItems chooses between a first-page load (loadPlacements) and appending a further
 * page to tiles already loaded (loadRows). Both build rows through the mapper and attach callbacks
 * from createRowsAction and createPlacementAction, which turn taps into ListEvents sent through
 * onEvent.
 */
package filters

import app.analytics2.AnalyticsEvent
import app.analytics2.OverviewType
import app.components.Component
import app.components.ItemTileListComponent
import app.errors2.TileMapper
import app.list.ListPosition
import app.list.PaginationModel
import app.listing.FilterRowsState
import app.listing.ItemTileListRow
import app.listing.ItemTileListRow.ItemTileListData
import app.listing.ListEvent
import app.listing.LoadResult
import app.listing.RowAction
import logging.Logger
import app.navigation.NavigationCommand
import result.onError
import app.row.mapper.ContentRowMapper
import app.util.onSuccess
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.presentation.ui.placement.v2.model.PlacementConfig
import placement5.PlacementQuery

class ItemTileListSource(
    private val getItemTileListComponentItems: PlacementQuery,
    private val itemTileListRowMapper: ContentRowMapper,
    private val analyticsMapper: TileMapper,
) : RowLoader {

    /**
     * Appends the next page to tiles already shown. The current tiles are emitted again first, so
     * the row stays visible while the query runs. On success, the page's non-null items are merged
     * with data.items.
     */
    private suspend fun loadRows(
        row: ItemTileListComponent,
        data: ItemTileListData,
        listPosition: ListPosition,
        onEvent: (ListEvent) -> Unit,
        onUpdate: (FilterRowsState) -> Unit,
        onPaginationLoadEnded: (itemCount: Int) -> Unit,
        scope: CoroutineScope
    ) {
        val initialContent = itemTileListRowMapper.createCollectionRowKeepingTiles(
            component = row,
            oldTiles = data.items,
            rowTitleState = row.rowTitleState,
            sortOption = row.currentSortOption,
            onSortClick = createRowsAction(row, onEvent),
        )
        onUpdate(initialContent)

        // The page comes from listPosition.offset and its size from listPosition.limit.
        // onPaginationLoadEnded receives the returned item count, null entries included, before
        // any mapping.
        getItemTileListComponentItems.queryPlacements(
            placementId = row.url,
            sortOption = row.currentSortOption,
            page = listPosition.offset,
            pageSize = listPosition.limit
        )
            .onSuccess { placementComponent ->
                onPaginationLoadEnded(placementComponent.items.size)
                val mappedRow = itemTileListRowMapper.loadMoreCollectionTiles(
                    component = row,
                    onItemClick = { event -> onEvent(ListEvent.ItemContentEvent(event)) },
                    oldTiles = data.items,
                    newTiles = placementComponent.items.filterNotNull(),
                    rowTitleState = row.rowTitleState,
                    sortOption = row.currentSortOption,
                    onSortClick = createRowsAction(row, onEvent),
                    null,
                    null,
                    scope = scope
                )
                onUpdate(mappedRow)
            }
            .onError {
                Logger.error(it, "Failed to get item tile list pagination row")
                // On failure the tiles already emitted stay as they are, and -1 is reported as the
                // item count.
                onPaginationLoadEnded(-1)
            }
    }

    /**
     * Loads the first page of the row. A success with items gives a full tile row. A success with
     * no items collapses the row to FilterRowsLoaded for its id. A failure gives a row that offers
     * onRetry and keeps the sort control.
     */
    private suspend fun loadPlacements(
        row: ItemTileListComponent,
        onEvent: (ListEvent) -> Unit,
        onUpdate: (FilterRowsState) -> Unit,
        onRetry: () -> Unit,
        listPosition: ListPosition,
        onPaginationLoadEnded: (itemCount: Int) -> Unit,
        scope: CoroutineScope
    ) {
        getItemTileListComponentItems.queryPlacements(
            placementId = row.url,
            sortOption = row.currentSortOption,
            page = listPosition.offset,
            pageSize = listPosition.limit
        )
            .onSuccess { placementComponent ->
                onPaginationLoadEnded(placementComponent.items.size)
                if (placementComponent.items.isNotEmpty()) {
                    // Show-more is offered only when the page came back full. With limit 20, a
                    // page of 20 items gives an action and a page of 12 gives null. The count is
                    // taken before nulls are filtered out.
                    val mappedRow = itemTileListRowMapper.loadCollectionTiles(
                        component = row,
                        onItemClick = { onEvent(ListEvent.ItemContentEvent(it)) },
                        tiles = placementComponent.items.filterNotNull(),
                        rowTitleState = row.rowTitleState,
                        sortOption = row.currentSortOption,
                        onSortClick = createRowsAction(row, onEvent),
                        onShowMore = createPlacementAction(
                            row = row,
                            hasMore = listPosition.limit == placementComponent.items.size,
                            onEvent = onEvent,
                        ),
                        scope = scope
                    )
                    onUpdate(mappedRow)
                } else {
                    // A later loadItems call sees this state and shows the placeholder row before
                    // querying again.
                    onUpdate(FilterRowsState.FilterRowsLoaded(row.id))
                }
            }
            .onError { throwable ->
                Logger.error(throwable, "Failed to get item tile list row")
                onUpdate(
                    itemTileListRowMapper.createCollectionRowWithRetry(
                        component = row,
                        onRetry = onRetry,
                        rowTitleState = row.rowTitleState,
                        sortOption = row.currentSortOption,
                        onSortClick = createRowsAction(row, onEvent)
                    )
                )
            }
    }

    /**
     * Returns null when sortOptions is null or empty, so no sort callback is wired. Otherwise the
     * lambda sends the options along with row.currentSortOption, read at the moment the lambda
     * runs.
     */
    private fun createRowsAction(
        row: ItemTileListComponent,
        onEvent: (ListEvent) -> Unit
    ): (() -> Unit)? = row.sortOptions
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            {
                onEvent(
                    ListEvent.SortAndFilter.SortOrder(
                        items = it,
                        currentSortOption = row.currentSortOption,
                    )
                )
            }
        }

    private fun createPlacementAction(
        row: ItemTileListComponent,
        hasMore: Boolean,
        onEvent: (ListEvent) -> Unit,
    ): (() -> Unit)? {
        if (!hasMore) return null
        // The analytics value is resolved once, when the action is built, from the row's
        // AnalyticsEventParams entries only.
        val analyticsSource = analyticsMapper.findAnalyticsValue(row.analytics.filterIsInstance<app.analytics2.AnalyticsEventParams>())
        return {
            onEvent(
                ListEvent.ItemContentEvent(
                    event = RowAction.NavigableRowAction.Plain(
                        navigateEvent = NavigationCommand.NavigatePlacementFragment(
                            placementConfig = PlacementConfig.OpenComponentPage(row.id)
                        ),
                        analyticsData = AnalyticsEvent.OpenGenericContentOverview(analyticsSource, OverviewType.SHOW)
                    )
                )
            )
        }
    }

    override suspend fun loadItems(
        component: Component,
        scope: CoroutineScope,
        state: FilterRowsState,
        onEvent: (ListEvent) -> Unit,
        onUpdate: (FilterRowsState) -> Unit,
        onRetry: () -> Unit,
        pagination: PaginationModel
    ) {
        // Components of any other type are ignored, and onUpdate is not called.
        if (component !is ItemTileListComponent) return
        val row = component

        val data = (state as? ItemTileListRow)?.data
        // A previous error, or a row that had collapsed to FilterRowsLoaded, is replaced by a
        // placeholder row before the new query starts.
        if (data is LoadResult.Error || state is FilterRowsState.FilterRowsLoaded) {
            onUpdate(itemTileListRowMapper.createCollectionPlaceholderRow(component = row, 10))
        }

        val loadResult = (state as? ItemTileListRow)?.data
        // Only an already successful row with pagination enabled takes the append path, and that
        // path stops once pagination reports done. Every other case, including the first call,
        // loads the first page through loadPlacements.
        if (loadResult is LoadResult.Success && pagination.isEnabled) {
            if (pagination.isDone) return
            loadRows(
                row = row,
                data = loadResult.data as ItemTileListData,
                listPosition = pagination.data,
                onEvent = onEvent,
                onUpdate = onUpdate,
                onPaginationLoadEnded = pagination.onPaginationLoadEnded,
                scope = scope,
            )
        } else {
            loadPlacements(
                row = row,
                onEvent = onEvent,
                onUpdate = onUpdate,
                onRetry = onRetry,
                listPosition = pagination.data,
                onPaginationLoadEnded = pagination.onPaginationLoadEnded,
                scope = scope,
            )
        }
    }
}
