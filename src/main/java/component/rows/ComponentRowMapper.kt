/*
 * Builds a VideoDisplay row from a placement component, its loaded data and an optional watch-list
 * label, choosing the row title by component type. resolveTitle supplies the title, and createRow
 * also passes the same label through as watchListCount.
 */
package component.rows

import app.component.ContentType
import app.ui.state.LoadState
import app.video.model.VideoDisplay
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

/**
 * Maps placement components to video display rows by assigning titles.
 */
class ComponentRowMapper {

    /**
     * A WATCH_LIST title gets the label in parentheses only when both parts are non-null, so "My
     * list" and "4" give "My list (4)". OUTAGE, EDITORIAL and CONTENT_PROVIDERS rows get no title,
     * and every other type keeps the base title.
     */
    private fun resolveTitle(component: Component, watchListTitle: String?): String? {
        val baseTitle = component.parameters?.title
        return when (component.type) {
            ContentType.CONTINUE_WATCHING -> baseTitle
            ContentType.WATCH_LIST -> if (baseTitle == null || watchListTitle == null) baseTitle else "$baseTitle ($watchListTitle)"
            ContentType.CONTENT,
            ContentType.VIDEO_LIST,
            ContentType.SERIES_LIST,
            ContentType.RECENT_ITEMS,
            ContentType.TRACKED_SERIES,
            ContentType.NEW_IN_TRACKED_SERIES -> baseTitle

            ContentType.LIVE -> baseTitle
            ContentType.OUTAGE,
            ContentType.EDITORIAL,
            ContentType.CONTENT_PROVIDERS -> null
        }
    }

    fun createRow(
        component: Component,
        rowData: LoadState,
        watchListTitle: String?,
        onShowAll: (() -> Unit)?,
    ): VideoDisplay =
        VideoDisplay(
            id = component.id,
            title = resolveTitle(component, watchListTitle),
            data = rowData,
            watchListCount = watchListTitle,
            onShowAllButtonClicked = onShowAll,
        )
}
