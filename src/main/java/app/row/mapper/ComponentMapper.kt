/*
 * Copies a header component's id, title, icon URL and icon URL signature, field for field, into a
 * header row.
 */
package app.row.mapper

import app.components.HeaderComponent
import app.listing.HeaderRow

class ComponentMapper {

    fun map(component: HeaderComponent): HeaderRow {
        return HeaderRow(
            id = component.id,
            title = component.title,
            iconUrl = component.iconUrl,
            iconUrlSignature = component.iconUrlSignature,
        )
    }
}
