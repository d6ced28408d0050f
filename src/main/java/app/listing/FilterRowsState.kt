package app.listing

/**
 * A row of a placement page: a header, a placement row, a filters row or a tile grid. FilterRowsLoaded
 * marks a row whose content has been asked for (by its id) before its data is in.
 */
sealed interface FilterRowsState {
    data class FilterRowsLoaded(val rowId: String) : FilterRowsState
}
