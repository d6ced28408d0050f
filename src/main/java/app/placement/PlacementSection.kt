package app.placement

import app.content.model.LoadResult
import app.paging.OverviewOffset
import app.ui.state.UiEffect

/**
 * One component's items on a "see all" page, a page at a time: [load] asks for [width] items
 * from [offset] and hands the page to [onResult]; clicks and analytics go out through [emitEvent],
 * [onRetry] loads the page again.
 */
interface PlacementSection {
    suspend fun load(
        emitEvent: (UiEffect) -> Unit,
        onResult: (LoadResult) -> Unit,
        onRetry: () -> Unit,
        offset: OverviewOffset,
        width: Int,
    )
}
