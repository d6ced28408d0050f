/*
 * Builds shelf rows for horizontal list components in three states: error with retry, loading
 * placeholder, or success holding a list of filters. Every public method goes through createState.
 * It copies the id, title, content layout type and analytics from the component, so each state
 * differs only in the load result it attaches.
 */
package app.row.mapper

import app.components.FilterComponent
import app.components.HorizontalListComponent
import app.listing.LoadResult
import app.listing.Placeholder
import app.listing.ShelfRow

class ShelfStateMapper(
    private val defaultErrorNotificationDisplayMapper: DefaultErrorNotificationDisplayMapper,
) {

    /**
     * The state parameter is nullable, but every caller in this class passes a non-null result.
     */
    private fun createState(
        component: HorizontalListComponent,
        state: LoadResult?,
    ): ShelfRow {
        return ShelfRow(
            id = component.id,
            title = component.title,
            layoutType = component.contentLayoutType,
            analytics = component.analytics,
            loadResult = state,
        )
    }

    fun createErrorState(
        component: HorizontalListComponent,
        onRetry: () -> Unit,
    ): ShelfRow {
        return createState(
            component = component,
            state = LoadResult.Error(
                notification = defaultErrorNotificationDisplayMapper.createErrorNotification(
                    onRetry = onRetry,
                ),
            ),
        )
    }

    /**
     * Every filter starts unselected, and the component's name becomes the filter title.
     */
    private fun createFilter(filter: FilterComponent): ShelfRow.Filter {
        return ShelfRow.Filter(
            id = filter.id,
            type = filter.type,
            title = filter.name,
            isSelected = false,
        )
    }

    fun createPlaceholderState(component: HorizontalListComponent, count: Int): ShelfRow {
        return createState(
            component = component,
            state = Placeholder(count = count),
        )
    }

    fun createFiltersState(
        component: HorizontalListComponent,
        filters: List<FilterComponent>,
        onItemClick: (ShelfRow.Filter) -> Unit,
    ): ShelfRow {
        // The filters keep their input order. An empty list still gives a success state, with no
        // items.
        val filterItems = filters.map(::createFilter)
        return createState(
            component = component,
            state = LoadResult.Success(
                data = ShelfRow.FiltersData(
                    items = filterItems,
                    onItemClick = onItemClick,
                ),
            ),
        )
    }
}
