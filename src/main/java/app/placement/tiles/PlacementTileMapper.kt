/*
 * Wraps a placement component and its row state in a SeriesDisplay, taking the component's id and
 * optional title and passing the row data and the show-all callback through unchanged.
 */
package app.placement.tiles

import app.series4.SeriesDisplay
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class PlacementTileMapper() {
    fun map(
        component: Component,
        rowData: LoadState,
        onShowAllButtonClicked: (() -> Unit)?
    ): SeriesDisplay {
        return SeriesDisplay(
            component.id,
            title = component.parameters?.title,
            data = rowData,
            onShowAllButtonClicked = onShowAllButtonClicked
        )
    }
}
