package app.feed.mapper

import app.contentprovider.ContentProvidersDisplay
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

/**
 * Makes the row item of a content-providers component in the given load state: the component's id
 * and no title (that row shows the providers' logos only), as ItemRowFactory presents it.
 */
class ComponentMapper {
    fun map(component: Component, loadState: LoadState): FeedItemModel =
        ContentProvidersDisplay(component.id, null, loadState)
}
