/*
 * Describes a row of filters with a title, card style, analytics events and load result; Data
 * pairs the filters with a click handler that receives the chosen Filter.
 */
package app.listing

import app.analytics2.AnalyticsEvent
import app.components.CardStyle

data class FiltersRow(
    val id: String,
    val title: String,
    val layoutType: CardStyle,
    val analytics: List<AnalyticsEvent>,
    val data: LoadResult,
) : FilterRowsState {
    data class Data(
        val filters: List<Filter>,
        val onItemClick: (Filter) -> Unit,
    )

    data class Filter(
        val id: String,
        val type: String,
        val name: String,
        val isActive: Boolean,
    )
}
