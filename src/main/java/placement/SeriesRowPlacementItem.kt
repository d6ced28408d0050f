package placement

import app.ui.state.LabeledItem
import app.ui.state.UiEffect

/**
 * One row of a placement page (home, overview): [load] fetches the row's items for the row as it
 * stands ([item], a placeholder before the first load), reports the row's states through
 * [emitState], navigation and analytics through [emitEvent], and gets [onRetry] to reload itself.
 */
interface SeriesRowPlacementItem {
    suspend fun load(
        item: LabeledItem?,
        emitEvent: (UiEffect) -> Unit,
        emitState: (LabeledItem) -> Unit,
        onRetry: () -> Unit,
    )
}
