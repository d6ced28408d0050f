/*
 * Loads the filters row for a FiltersComponent and reports every state change through onRowUpdate.
 * When the previous load failed or came back empty, it first pushes a placeholder state. It then
 * fetches items by the component's url and reports one of three outcomes: an empty loaded state, a
 * populated state, or an error state. Filter clicks in the populated state go back to the list as
 * filter events.
 */
package filters

import app.components.Component
import app.components.FiltersComponent
import app.list.PaginationModel
import app.listing.FiltersRow
import app.listing.FilterRowsState
import app.listing.ListEvent
import app.listing.LoadResult
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import result.onFailure
import result.onSuccess

class FiltersRowProvider(
  private val getFiltersComponentItems: FiltersComponentItems,
  private val filtersRowMapper: FiltersRowMapper,
) : RowLoader {
  override suspend fun loadItems(
    row: Component,
    scope: CoroutineScope,
    currentRow: FilterRowsState,
    onListEvent: (ListEvent) -> Unit,
    onRowUpdate: (FilterRowsState) -> Unit,
    onRetry: () -> Unit,
    failedPagination: PaginationModel,
  ) {
    // Any other component type returns without calling onRowUpdate, so the row keeps its current
    // state.
    if (row !is FiltersComponent) return

    // Show a placeholder again when the previous load failed or ended empty
    if (currentRow is FiltersRow && currentRow.data is LoadResult.Error ||
      currentRow is FilterRowsState.FilterRowsLoaded
    ) {
      onRowUpdate(filtersRowMapper.createPlaceholderState(row, 10))
    }

    getFiltersComponentItems.removePlacement(row.url)
      .onSuccess { items ->
        if (items.isEmpty()) {
          // An empty result holds only the row id, so the next load of this row shows a
          // placeholder first.
          onRowUpdate(FilterRowsState.FilterRowsLoaded(row.id))
        } else {
          onRowUpdate(
            filtersRowMapper.createFiltersState(
              component = row,
              data = items,
              onFilterClick = { item -> onListEvent(ListEvent.SortAndFilter.Filter(item)) },
            ),
          )
        }
      }
      .onFailure { throwable ->
        Logger.error(throwable, "Failed to get filters row")
        // The error state carries onRetry so that the caller can start this load again.
        onRowUpdate(filtersRowMapper.createErrorState(row, onRetry = onRetry))
      }
  }
}
