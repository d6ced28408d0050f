/*
 * Defines the closed set of listing events, each carrying an optional analytics scope; sort and
 * filter events share a nested sealed branch, so callers can match them together.
 */
package app.listing

import androidx.compose.runtime.Immutable
import app.analytics2.AnalyticsEvent
import app.components.SortOption

/**
 * Every event shown here passes no scope, so scope is null unless a subclass overrides it.
 */
@Immutable
sealed class ListEvent(open val scope: AnalyticsEvent? = null) {

    @Immutable
    data object OnAppear : ListEvent()

    @Immutable
    data class ItemContentEvent(
        val event: RowAction,
    ) : ListEvent()

    //Sort and Filter
    @Immutable
    sealed class SortAndFilter() : ListEvent() {
        @Immutable
        data class Filter(
            val item: FiltersRow.Filter,
        ) : SortAndFilter()

        /**
         * Because currentSortOption is nullable, this event can carry the options with none
         * selected.
         */
        @Immutable
        data class SortOrder(
            val items: List<SortOption>,
            val currentSortOption: SortOption?,
        ) : SortAndFilter()
    }
}
