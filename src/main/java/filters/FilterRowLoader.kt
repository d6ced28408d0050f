/*
 * Loads the tile row for a filters content component, either fetching a first page or appending
 * another page to the tiles already shown, and hands each row state to the caller through
 * onRowLogic. loadItems picks the path from the current row state and the pagination model. Both
 * paths call createPlacement with the component's url, filter type, filter id, sort option and the
 * pagination offset and limit, then report how many items came back through onPaginationLoadEnded.
 * Sort-order requests and item actions from the built rows go back to the caller through
 * onRowEvent. Failures are logged, and a failed first load is also tracked as an analytics error
 * and replaced by a row with retry.
 */
package filters

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import app.analytics2.ErrorFeature
import app.analytics2.EventCategory
import app.analytics2.EventFeature
import app.errors2.TileMapper
import app.components.FiltersContentComponent
import app.components.Component
import kotlinx.coroutines.CoroutineScope
import app.listing.FilterRowsState
import app.listing.FilterRowsState.FilterRowsLoaded
import app.listing.ItemTileListRow
import app.listing.ItemTileListRow.ItemTileListData
import app.listing.ListEvent
import app.listing.LoadResult
import app.listing.RowAction
import logging.Logger
import app.list.ListPosition
import app.list.PaginationModel
import result.onFailure
import app.row.mapper.ContentRowMapper
import result.onSuccess
import app.analytics4.AnalyticsEventTracker
import placement5.PlacementCreator

/**
 * Only acts on a FiltersContentComponent; the injected mapper builds every row state, and the
 * tracker is used only on a failed first load.
 */
class FilterRowLoader(
    private val getFiltersComponentContentItems: PlacementCreator,
    private val itemTileListRowMapper: ContentRowMapper,
    private val analyticsMapper: TileMapper,
    private val logAnalyticsEvent: AnalyticsEventTracker,
) : RowLoader {
    override suspend fun loadItems(
        component: Component,
        coroutineScope: CoroutineScope,
        loadResult: FilterRowsState,
        onRowEvent: (ListEvent) -> Unit,
        onRowLogic: (FilterRowsState) -> Unit,
        onRequestNewPage: () -> Unit,
        paginationModel: PaginationModel,
    ) {
        // Any other component type returns without emitting a row or making a request.
        if (component !is FiltersContentComponent) return
        val currentRow = loadResult as? ItemTileListRow
        // A placeholder row of 10 tiles is emitted before fetching when the previous row holds an
        // error or the state is FilterRowsLoaded, so that state is not left on screen while the
        // new request runs.
        if ((currentRow?.data is LoadResult.Error) || loadResult is FilterRowsLoaded) {
            onRowLogic(itemTileListRowMapper.createPlaceholderRow(component, 10))
        }
        val currentData = currentRow?.data
        // Only an existing row with successful data and pagination enabled takes the append path.
        // A null, non-success or non-tile-list state, or disabled pagination, falls through to a
        // full load that still uses the pagination offset and limit.
        if (currentData is LoadResult.Success &&
            paginationModel.isEnabled
        ) {
            // Once pagination reports done, nothing is emitted and no request is made.
            if (paginationModel.isDone) return
            // Append the next page to the tiles that are already shown
            loadPaginatedRow(
                component,
                currentData.data as ItemTileListData,
                paginationModel.data,
                onRowEvent,
                onRowLogic,
                paginationModel.onPaginationLoadEnded,
                coroutineScope,
            )
        } else {
            loadFiltersRow(
                component,
                onRowEvent,
                onRowLogic,
                onRequestNewPage,
                paginationModel.data,
                paginationModel.onPaginationLoadEnded,
                coroutineScope,
            )
        }
    }

    /**
     * Emits the current tiles again with the current sort option before fetching. On success it
     * emits those tiles combined with the new contents through loadMoreRowTiles.
     */
    private suspend fun loadPaginatedRow(
        row: FiltersContentComponent,
        currentRow: ItemTileListData,
        paginationPlacementData: ListPosition,
        onRowEvent: (ListEvent) -> Unit,
        onRowLogic: (ItemTileListRow) -> Unit,
        onPaginationLoadEnded: (Int) -> Unit,
        coroutineScope: CoroutineScope,
    ) {
        // Reads sortOptions and currentSortOption from the component each time the lambda is
        // called.
        val sortOrderEvent: () -> Unit = {
            onRowEvent(
                ListEvent.SortAndFilter.SortOrder(
                    row.sortOptions, row.currentSortOption
                )
            )
        }
        val onRowAction: (RowAction) -> Unit = {
            onRowEvent(ListEvent.ItemContentEvent(it))
        }
        onRowLogic(
            itemTileListRowMapper.createRowKeepingTiles(
                row, currentRow.items,
                row.currentSortOption, sortOrderEvent,
            )
        )
        getFiltersComponentContentItems.createPlacement(
            row.url,
            row.filterType,
            row.filterId,
            row.currentSortOption,
            paginationPlacementData.offset,
            paginationPlacementData.limit,
        ).onSuccess { contents ->
            onPaginationLoadEnded(contents.size)
            onRowLogic(
                itemTileListRowMapper.loadMoreRowTiles(
                    row, onRowAction, currentRow.items,
                    contents, row.currentSortOption, sortOrderEvent,
                    null, coroutineScope
                )
            )
        }.onFailure { failure ->
            Logger.error(failure, "Failed to get filters content pagination row")
            // Reporting 0 still ends the pagination load. The row emitted before the fetch stays
            // on screen with its existing tiles.
            onPaginationLoadEnded(0)
        }
    }


    /**
     * Replaces the row with the result of a fresh fetch at the given offset and limit, without
     * reusing earlier tiles.
     */
    private suspend fun loadFiltersRow(
        row: FiltersContentComponent,
        onRowEvent: (ListEvent) -> Unit,
        onRowLogic: (ItemTileListRow) -> Unit,
        onRequestNewPage: () -> Unit,
        paginationPlacementData: ListPosition,
        onPaginationLoadEnded: (Int) -> Unit,
        coroutineScope: CoroutineScope,
    ) {
        getFiltersComponentContentItems.createPlacement(
            row.url,
            row.filterType,
            row.filterId,
            row.currentSortOption,
            paginationPlacementData.offset,
            paginationPlacementData.limit,
        ).onSuccess { contents ->
            onPaginationLoadEnded(contents.size)
            // An empty result produces the default row rather than an empty tile list. The count
            // of 0 has already been reported.
            if (contents.isEmpty()) {
                onRowLogic(itemTileListRowMapper.createDefaultRow(row))
            } else {
                val onRowAction: (RowAction) -> Unit = {
                    onRowEvent(ListEvent.ItemContentEvent(it))
                }
                val sortOrderEvent: () -> Unit = {
                    onRowEvent(
                        ListEvent.SortAndFilter.SortOrder(
                            row.sortOptions, row.currentSortOption
                        )
                    )
                }
                // Passes the filter id as a row parameter, so it is attached alongside the tiles
                // built for this row.
                onRowLogic(
                    itemTileListRowMapper.loadRowTiles(
                        row, onRowAction, contents,
                        row.currentSortOption, sortOrderEvent,
                        list = listOf(
                            AnalyticsEventParams.RowIdParam(row.filterId)
                        ),
                        scope = coroutineScope,
                    )
                )
            }
        }.onFailure { failure ->
            Logger.error(failure, "Failed to get filters content row")
            // Records the error under the FILTER_ITEMS feature name, with the Search screen route
            // as a parameter.
            logAnalyticsEvent.track(
                analyticsMapper.createErrorState(
                    exception = failure,
                    name = ErrorFeature.FILTER_ITEMS.value,
                    AnalyticsEventParams.ErrorParam(ScreenType.Search.route)
                )
            )
            // A tap first tracks a named SEARCH event and then asks the caller for a new page.
            val onTapRow: () -> Unit = {
                logAnalyticsEvent.track(
                    AnalyticsEvent.NamedEvent(EventCategory.SEARCH, EventFeature.FILTER_ITEMS.value)
                )
                onRequestNewPage()
            }
            // Retry does not refetch directly. It sends a sort-order event with the current
            // options, and the caller handles the reload.
            val onRetryRow: () -> Unit = {
                onRowEvent(
                    ListEvent.SortAndFilter.SortOrder(
                        row.sortOptions, row.currentSortOption,
                    )
                )
            }
            onRowLogic(
                itemTileListRowMapper.createRowWithRetry(
                    row, onTapRow, row.currentSortOption, onRetryRow
                )
            )
        }
    }
}
