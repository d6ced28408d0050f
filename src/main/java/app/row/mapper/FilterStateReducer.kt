/*
 * Rebuilds the rows state after a filter is picked in a filters row. It keeps the entries before
 * that row, keeps the row itself with only the picked filter active, and adds a content component
 * for that filter. addComponent drives the flow: buildFilterState finds the row and uses
 * updateRowSelection to mark the selection, then buildComponent creates the new component. Every
 * step reports problems as Result.failure and returns early, and the old state is only read, never
 * changed.
 */
package app.row.mapper

import app.components.Component
import app.components.FiltersComponent
import app.components.FiltersContentComponent
import app.components.SortOption
import app.listing.ComponentRowsState
import app.listing.FilterRowsState
import app.listing.FiltersRow
import app.listing.FiltersRow.Filter
import app.listing.LoadResult
import result.Result

class FilterStateReducer {
    fun addComponent(
        oldState: ComponentRowsState,
        component: FiltersComponent,
        filter: Filter,
        sortOption: SortOption?,
        emptyContentTitle: String,
    ): Result<Pair<ComponentRowsState, Component>> {
        // On failure nothing is built and the error goes straight back to the caller.
        val newState = when (val result = buildFilterState(oldState, component, filter)) {
            is Result.Failure -> return result
            is Result.Success -> result.value
        }
        val newComponent: Component = buildComponent(component, filter, sortOption, emptyContentTitle)

        // The new entry is keyed by the new component's id and starts in a loaded filter-rows
        // state. It is written into the fresh map after the filters entry.
        newState.entries[newComponent.id] = ComponentRowsState.Entry(newComponent, FilterRowsState.FilterRowsLoaded(newComponent.id))

        return Result.success(newState to newComponent)
    }

    private fun buildFilterState(
        oldState: ComponentRowsState,
        component: FiltersComponent,
        filter: Filter,
    ): Result<ComponentRowsState.InitialRowsState> {
        val newState = ComponentRowsState.InitialRowsState()
        val oldEntries = oldState.entries.toList()
        // The position is needed so that take can copy exactly the entries that come before the
        // filters row.
        val entryIndex = oldEntries.indexOfFirst { it.first == component.id }

        if (entryIndex == -1) {
            return Result.failure(IllegalStateException("filters entry index not found"))
        }
        
        val entry = oldEntries[entryIndex].second
        // An entry with this id whose row is not a FiltersRow fails here instead of being cast.
        val row = entry.row as? FiltersRow ?: return Result.failure(IllegalStateException("filters row not found"))
        
        // Only the entries before the filters row are kept; the caller appends the new content row.
        newState.entries.putAll(oldEntries.take(entryIndex))

        val currentFilters = when (val result = updateRowSelection(row.data, filter)) {
            is Result.Failure -> return result
            is Result.Success -> result.value
        }
        
        // The filters entry is put back right after the copied prefix with its filter list
        // replaced. For example, old entries [a, f, c] with f at index 1 give [a, f'] at this
        // point.
        newState.entries[component.id] = entry.withFilterValues(row, currentFilters)

        return Result.success(newState)
    }

    /**
     * Content settings come from the filters component, while the title, filter type and filter id
     * come from the picked filter. The sort option may be null.
     */
    private fun buildComponent(
        component: FiltersComponent,
        filter: Filter,
        sortOption: SortOption?,
        emptyTitle: String
    ): FiltersContentComponent {
        return FiltersContentComponent(
            sortOptions = component.contentSortOptions,
            currentSortOption = sortOption,
            title = filter.name,
            layoutType = component.contentLayoutType,
            variant = component.contentVariant,
            url = component.contentUrl,
            analytics = component.contentAnalytics,
            filterType = filter.type,
            filterId = filter.id,
            emptyTitle = emptyTitle
        )
    }

    private fun ComponentRowsState.Entry.withFilterValues(
        row: FiltersRow,
        currentFilters: List<Filter>
    ): ComponentRowsState.Entry {
        // Only a loaded result has its filters swapped; any other load result is kept as it was.
        // The data cast mirrors the one in updateRowSelection, which has already run on this same
        // row data.
        val loadedData = row.data as? LoadResult.Success
        val updatedData =
            loadedData?.copy(
                data = (loadedData.data as FiltersRow.Data).copy(filters = currentFilters)
            ) ?: row.data

        return copy(row = row.copy(data = updatedData))
    }

    /**
     * Sets isActive on every filter whose id equals the picked one and clears it on the rest. For
     * example, ids [1, 2, 3] with pick 2 give [false, true, false]. Data that is not loaded, or
     * null data, ends in a failure.
     */
    private fun updateRowSelection(
        loadResult: LoadResult,
        filter: Filter
    ): Result<List<Filter>> {
        return ((loadResult as? LoadResult.Success)?.data as FiltersRow.Data?)
            ?.filters
            ?.map { it.copy(isActive = it.id == filter.id) }
            ?.let { Result.success(it) }
            ?: Result.failure(IllegalStateException("filters row data not found"))
    }
}
