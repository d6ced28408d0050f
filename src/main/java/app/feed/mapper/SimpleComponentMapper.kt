/*
 * Builds titled rows from a component through the row mapper, either in a loading state at zero or
 * loaded with outage data that carries an optional reload callback.
 */
package app.feed.mapper

import app.mapper.ComponentRowMapper
import app.outage3.OutageData
import app.outage3.TitledItem
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class SimpleComponentMapper(
    private val componentMapper: ComponentRowMapper
) {
    fun mapComponent(component: Component): TitledItem =
        componentMapper.createRow(component, LoadState.LoadingState2(0))

    fun mapComponentWithAction(component: Component, onButtonClicked: (() -> Unit)?): TitledItem =
        componentMapper.createRow(component, LoadState.LoadedState(OutageData(onReloadClicked = onButtonClicked)))
}
