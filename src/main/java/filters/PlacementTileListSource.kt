/*
 * Maps a PlacementComponent straight into a row state through ComponentListMapper, without a query
 * and without using state, pagination or onRetry. Tapping an item sends a navigation event that
 * opens that item's placement page, with search-category analytics keyed by the item id. The row's
 * appearance is reported as ListEvent.OnAppear.
 */
package filters

import app.analytics2.AnalyticsEvent
import app.components.Component
import app.components.PlacementComponent
import app.list.PaginationModel
import app.listing.FilterRowsState
import app.listing.ListEvent
import app.listing.RowAction
import app.navigation.NavigationCommand
import app.row.mapper.ComponentListMapper
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.presentation.ui.placement.v2.model.PlacementConfig

class PlacementTileListSource(
    private val placementRowMapper: ComponentListMapper,
) : RowLoader {

    override suspend fun loadItems(
        component: Component,
        scope: CoroutineScope,
        state: FilterRowsState,
        onEvent: (ListEvent) -> Unit,
        onUpdate: (FilterRowsState) -> Unit,
        onRetry: () -> Unit,
        pagination: PaginationModel
    ) {
        // Any other component type is ignored, and no update is emitted.
        if (component !is PlacementComponent) return
        val mapped = placementRowMapper.mapComponent(
            component = component,
            onItemClick = { item ->
                onEvent(
                    ListEvent.ItemContentEvent(
                        event = RowAction.NavigableRowAction.Plain(
                            navigateEvent = NavigationCommand.NavigatePlacementFragment(
                                placementConfig = PlacementConfig.OpenPlacementPage(item.id)
                            ),
                            analyticsData = AnalyticsEvent.OpenSearchCategory(item.id)
                        )
                    )
                )
            },
            onAppear = { onEvent(ListEvent.OnAppear) }
        )
        onUpdate(mapped)
    }
}
