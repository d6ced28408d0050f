package filters

import app.analytics2.AnalyticsEvent
import app.components.Filter
import app.components.FiltersComponent
import app.listing.FiltersRow
import app.listing.LoadResult
import app.listing.Placeholder

/** The placement page's filters row (FiltersRowProvider): loading, its filters, or its failure with a retry. */
class FiltersRowMapper {

    fun createPlaceholderState(component: FiltersComponent, count: Int) = row(component, Placeholder(count))

    /** The filters as the page lists them; none is chosen yet. */
    fun createFiltersState(component: FiltersComponent, data: List<Filter>, onFilterClick: (FiltersRow.Filter) -> Unit) =
        row(component, LoadResult.Success(FiltersRow.Data(data.map { FiltersRow.Filter(it.id, it.type, it.name, isActive = false) }, onFilterClick)))

    fun createErrorState(component: FiltersComponent, onRetry: () -> Unit) = row(component, LoadResult.Error(onRetry))

    private fun row(component: FiltersComponent, data: LoadResult) =
        FiltersRow(component.id, component.title, component.contentLayoutType, component.analytics.filterIsInstance<AnalyticsEvent>(), data)
}
