package app.mapping3

import app.obnodor.LiveRowDisplay
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

/**
 * Refreshes the live row of the home in place (progress and finished state against the clock).
 * onStart tells whether any item is live; onComplete hands back the refreshed row.
 * The home's live-row updater (DisplayItemMapper, still out of the build) is to take this form.
 */
interface LiveRowUpdater {
    suspend fun updateLiveRow(
        component: Component,
        onStart: ((isAnyLive: Boolean) -> Unit)?,
        row: LiveRowDisplay,
        onComplete: (LiveRowDisplay) -> Unit,
    )
}
