/*
 * A closed set of screen events: a wrapped row action, tooltip text, or sort choices.
 */
package app.ui.event

import app.analytics2.AnalyticsEvent
import app.components.SortOption
import app.listing.RowAction

/**
 * No subclass passes analytics data, so analyticsData is always null.
 */
sealed class ScreenEvent(open val analyticsData: AnalyticsEvent? = null) {
    data class ItemContentEvent(
        val event: RowAction
    ) : ScreenEvent()

    data class OpenTooltipEvent(
        val text: String
    ) : ScreenEvent()

    data class OpenSortOrderEvent(
        val activeSortOption: SortOption,
        val sortOptions: List<SortOption>
    ) : ScreenEvent()
}
