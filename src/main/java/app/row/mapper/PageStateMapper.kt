/*
 * Splits the entries' rows into the first header row, the body rows and, only for an initial
 * state, a trailing item tile list row that is pulled out as the player row.
 */
package app.row.mapper

import app.listing.ComponentRowsState
import app.listing.HeaderRow
import app.listing.ItemTileListRow
import app.listing.PageState

class PageStateMapper {
    fun buildViewState(pageState: ComponentRowsState): PageState.Success {
        val rows = pageState.entries.values.map { it.row }
        val headerRow = rows.filterIsInstance<HeaderRow>().firstOrNull()
        val remainingRows = rows.filter { it !is HeaderRow }
        val playerRow = if (pageState is ComponentRowsState.InitialRowsState) {
            remainingRows.lastOrNull() as? ItemTileListRow
        } else {
            null
        }
        // Rows [header, A, tiles] in an initial state give header, [A] and tiles, while in any
        // other state tiles stays in the body list.
        val rowsWithoutPlayer = if (playerRow != null) remainingRows.dropLast(1) else remainingRows

        return PageState.Success(headerRow, rowsWithoutPlayer, playerRow)
    }
}
