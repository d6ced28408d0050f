/*
 * Turns a placement Component into a FeedItemModel through ComponentRowMapper. The model is either
 * in a loading state that carries an index, or in a loaded state that holds highlighted tiles
 * built by HighlightedItemBuilder.
 */
package app.feed.mapper

import android.content.res.Resources
import app.highlight.HighlightedList
import app.content.type.HighlightedTile
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class ComponentListMapper(
    private val resources: Resources,
    private val highlightedModelMapper: HighlightedItemBuilder,
    private val componentMapper: ComponentRowMapper
) {
    /**
     * The index goes only into LoadState.LoadingState2; no tiles are built, so this suits a row
     * whose content has not arrived yet.
     */
    fun mapComponentWithIndex(component: Component, index: Int): FeedItemModel {
        return componentMapper.map(
            component,
            LoadState.LoadingState2(index)
        )
    }

    suspend fun mapComponents(
        component: Component,
        items: List<HighlightedTile>,
        onItemClicked: (Int, HighlightedTile) -> Unit
    ): FeedItemModel {
        // Each tile is built with its position in items, so click callbacks get that position. An
        // empty items list yields an empty HighlightedList.
        val components = items.mapIndexed { itemIndex, contentProvider ->
            highlightedModelMapper.buildHighlights(
                itemIndex,
                contentProvider,
                onItemClicked
            )
        }
        return componentMapper.map(
            component = component,
            loadState = LoadState.LoadedState(HighlightedList(components))
        )
    }
}
