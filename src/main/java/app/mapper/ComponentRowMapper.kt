/*
 * Wraps a Component's id and a load state into a TitledItem, passing null as its second argument.
 */
package app.mapper

import app.outage3.TitledItem
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class ComponentRowMapper {
    fun createRow(component: Component, rowData: LoadState): TitledItem {
        return TitledItem(component.id, null, rowData)
    }
}
