/*
 * Turns a placement component into a PlacementRow by mapping each of its items one for one into a
 * row item and passing the caller's click and appear callbacks through unchanged.
 */
package app.row.mapper

import app.components.PlacementComponent
import app.components.PlacementComponentItem
import app.listing.PlacementRow

class ComponentListMapper {

    fun mapComponent(
        component: PlacementComponent,
        onItemClick: (PlacementRow.Item) -> Unit,
        onAppear: () -> Unit,
    ): PlacementRow {
        return PlacementRow(
            id = component.id,
            title = component.title,
            items = component.items.map { it.toItemState() },
            onItemClick = onItemClick,
            onAppear = onAppear,
        )
    }

    /**
     * Copies id, title, icon URL and icon signature field for field, and item order follows the
     * component's own list.
     */
    private fun PlacementComponentItem.toItemState(): PlacementRow.Item {
        return PlacementRow.Item(
            id = id,
            title = title,
            iconUrl = iconUrl,
            iconSignature = iconSignature,
        )
    }
}
