/*
 * Maps a Component's content providers into provider tiles and hands them to ComponentMapper as a
 * loaded ContentProviderList, producing one FeedItemModel.
 */
package app.feed.mapper

import app.contentprovider.ContentProviderList
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider

class ComponentProvidersMapper(
    private val componentMapper: ComponentMapper,
    private val contentProviderModelMapper: ContentProviderModelMapper
) {
    suspend fun mapComponent(
        component: Component,
        onProviderClick: (ContentProvider) -> Unit
    ): FeedItemModel {
        // A null provider list counts as empty, and entries that are not ContentProvider are
        // dropped, so tile indices count only the kept providers.
        val contentProviders = component.contentProviders.orEmpty().filterIsInstance<ContentProvider>()
        // The tile's click lambda ignores its index and provider arguments and calls
        // onProviderClick with the captured provider.
        val items = contentProviders.mapIndexed { itemIndex, contentProvider ->
            contentProviderModelMapper.toContentProviderTile(
                index = itemIndex,
                contentProvider = contentProvider
            ) { _, _ ->
                onProviderClick(contentProvider)
            }
        }
        return componentMapper.map(
            component = component,
            loadState = LoadState.LoadedState(ContentProviderList(items))
        )
    }
}
