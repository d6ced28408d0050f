/*
 * Turns a HeaderComponent into a row state with headerRowMapper, without fetching anything, so
 * each call makes at most one onRowUpdate.
 */
package filters

import app.components.Component
import app.components.HeaderComponent
import app.list.PaginationModel
import app.listing.FilterRowsState
import app.listing.ListEvent
import kotlinx.coroutines.CoroutineScope

class HeaderRowProvider(private val headerRowMapper: HeaderRowMapper) : RowLoader {
  override suspend fun loadItems(
    row: Component,
    scope: CoroutineScope,
    currentRow: FilterRowsState,
    onListEvent: (ListEvent) -> Unit,
    onRowUpdate: (FilterRowsState) -> Unit,
    onRetry: () -> Unit,
    failedPagination: PaginationModel,
  ) {
    // Other component types return without any update.
    if (row !is HeaderComponent) return
    onRowUpdate(headerRowMapper.map(row))
  }
}
