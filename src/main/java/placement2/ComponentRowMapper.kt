package placement2

import app.ui.state.LoadState
import highlight.HighlightedDisplay
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

/**
 * Maps a [Component] and its [rowData] into a [HighlightedDisplay].
 * No fetching, no caching — pure mapping.
 */
class ComponentRowMapper {

    /**
     * The title is null when the component has no parameters. rowData passes through unchanged,
     * whatever its load state.
     */
    fun map(component: Component, rowData: LoadState<DisplayData>): HighlightedDisplay {
        return HighlightedDisplay(
            id = component.id,
            title = component.parameters?.title,
            rowData = rowData,
        )
    }
}
