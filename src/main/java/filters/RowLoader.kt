package filters

import app.components.Component
import app.list.PaginationModel
import app.listing.FilterRowsState
import app.listing.ListEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the row of one component of a placement page (the v2 search's explore rows): [state] is the
 * row as it stands, [onUpdate] gets each new state of it, [onEvent] its clicks and appearances,
 * [onRetry] reloads it, and [pagination] says which page to fetch next.
 */
interface RowLoader {
    suspend fun loadItems(
        component: Component,
        scope: CoroutineScope,
        state: FilterRowsState,
        onEvent: (ListEvent) -> Unit,
        onUpdate: (FilterRowsState) -> Unit,
        onRetry: () -> Unit,
        pagination: PaginationModel,
    )

    /** The placement page's form of [loadItems]: a row not yet in the page is asked for as not loaded. */
    suspend fun load(
        component: Component,
        scope: CoroutineScope,
        currentState: FilterRowsState?,
        onEvent: (ListEvent) -> Unit,
        onRow: (FilterRowsState) -> Unit,
        retryCallback: () -> Unit,
        state: PaginationModel,
    ) = loadItems(component, scope, currentState ?: FilterRowsState.FilterRowsLoaded(component.id), onEvent, onRow, retryCallback, state)
}
