package placement3

import app.obnodor.ObnoDor
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class PlacementRowMapper {

    fun toRowModel(
        component: Component,
        rowData: LoadState
    ): ObnoDor {
        // A component without parameters yields a row with a null title.
        val config = component.parameters
        return ObnoDor(
            id = component.id,
            title = config?.title,
            data = rowData
        )
    }
}
