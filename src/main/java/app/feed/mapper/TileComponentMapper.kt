/*
 * Produces series displays for a tile component, either as a loading placeholder or as a loaded
 * list in which each tile becomes a series model. Both paths pass the show-all callback to the
 * placement tile mapper. The loaded path also attaches the show-all-available callback to the
 * series data.
 */
package app.feed.mapper

import android.content.res.Resources
import app.content.SeriesTile
import app.placement.tiles.PlacementTileMapper
import app.series4.SeriesData
import app.series4.SeriesDisplay
import app.showtag.ShowTagMapper
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class TileComponentMapper(
    private val resources: Resources,
    private val dynamicSeriesModelMapper: SeriesTileMapper,
    private val componentMapper: PlacementTileMapper,
    private val showTagMapper: ShowTagMapper
) {
    // Maps the component to its loading state
    @Suppress("MagicNumber")
    fun mapSingleTile(
        component: Component,
        tilePlacementCount: Int,
        onShowAllButtonClicked: (() -> Unit)?
    ): SeriesDisplay {
        // The placement count goes into the loading state unchanged, and no tiles are mapped on
        // this path.
        return componentMapper.map(
            component,
            LoadState.LoadingState2(tilePlacementCount),
            onShowAllButtonClicked
        )
    }

    // Maps every tile to a series model
    fun mapTiles(
        component: Component,
        tiles: List<SeriesTile>,
        allTilesHaveFreeSource: Boolean = false,
        onShowAllButtonClicked: (() -> Unit)?,
        onShowAllAvailableTilesClicked: (() -> Unit)?,
        onItemClicked: (Int, SeriesTile) -> Unit,
        onItemBound: ((SeriesTile) -> Unit)?
    ): SeriesDisplay {
        // Each tile's free-source flag is resolved from its own missing subscription feature
        // together with the shared allTilesHaveFreeSource value, which defaults to false.
        val dynamicModels = tiles.mapIndexed { index, model: SeriesTile ->
            val tilesHaveFreeSource = showTagMapper.resolveShowTag(model.missingSubscriptionFeature, allTilesHaveFreeSource)
            // The tile's list index is passed along with the click and bind callbacks, so output
            // order matches input order.
            dynamicSeriesModelMapper.toSeriesTile(index, model, tilesHaveFreeSource, onItemClicked, onItemBound)
        }

        return componentMapper.map(
            component,
            LoadState.LoadedState(SeriesData(dynamicModels, onShowAllAvailableTilesClicked)),
            onShowAllButtonClicked
        )
    }
}
