/*
 * Holds list state for component rows: a map of entries keyed by string, each pairing a component
 * with its row state, plus the pagination state.
 */
package app.listing

import app.components.Component
import app.list.ListPosition
import app.list.PaginationModel

sealed class ComponentRowsState {
    val entries: MutableMap<String, Entry> = mutableMapOf()

    // State of the list & pagination.
    var state: PaginationModel = PaginationModel(
        data = ListPosition(-1, -1),
        onPaginationLoadEnded = {},
    )

    data class Entry(
        val component: Component,
        val row: FilterRowsState,
    )

    class InitialRowsState : ComponentRowsState()
    class ClearedRowsState : ComponentRowsState()
}
