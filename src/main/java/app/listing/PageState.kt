/*
 * Screen states for a listing page: loading, success with an optional header, rows and grid, or an
 * error.
 */
package app.listing

import app.res.StringIds

sealed class PageState {
    data class Loading(
        val customData: Any? = null,
    ) : PageState()

    data class Success(
        val header: HeaderRow?,
        val rows: List<FilterRowsState>,
        val grid: ItemTileListRow?,
    ) : PageState()

    /**
     * Text fields hold string resource ids that default to the subscription upgrade messages;
     * onCtaClicked has no default.
     */
    data class Error(
        val title: Int? = StringIds.your_subscription,
        val description: Int? = StringIds.only_available_users,
        val ctaText: Int? = StringIds.upgrade,
        val image: Int? = null,
        val customData: Any? = null,
        val onCtaClicked: (() -> Unit)?,
    ) : PageState()
}
