/*
 * Turns a placement component and its load state into a live row display. The title is null when
 * the component has no parameters.
 */
package placement3

import app.obnodor.LiveRowDisplay
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class PlacementRowMapper {

    fun toRowModel(
        component: Component,
        rowData: LoadState
    ): LiveRowDisplay {
        val config = component.parameters
        return LiveRowDisplay(
            id = component.id,
            title = config?.title,
            data = rowData
        )
    }
}
