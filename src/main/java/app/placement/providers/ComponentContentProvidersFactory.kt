/*
 * Builds ComponentContentProviders rows for the row source machinery, and every row it creates
 * shares the one mapper given to this factory.
 */
package app.placement.providers

import app.feed.mapper.ComponentProvidersMapper
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import placement.SeriesRowPlacementItem
import rowsource.RowSourceFactory

class ComponentContentProvidersFactory(private val contentProvidersDisplayMapper: ComponentProvidersMapper) : RowSourceFactory {

    /**
     * Each call returns a new row bound to the given component and scope.
     */
    override fun create(component: Component, unconfinedScope: CoroutineScope, contentProviderId: ContentProviderId): SeriesRowPlacementItem {
        return ComponentContentProviders(component, unconfinedScope, contentProvidersDisplayMapper)
    }
}
