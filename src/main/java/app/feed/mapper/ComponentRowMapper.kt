package app.feed.mapper

import app.ui.state.LoadState
import highlight.HighlightedDisplay
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

/** The editorial row (ComponentListMapper): the component's id and title with the row's load state. */
class ComponentRowMapper {
    fun map(component: Component, loadState: LoadState): HighlightedDisplay =
        HighlightedDisplay(component.id, component.parameters?.title, loadState)
}
