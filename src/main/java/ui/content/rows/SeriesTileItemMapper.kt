/*
 * Wraps a SeriesTile into a ContentSeriesModel, delegating display mapping to TileDisplayMapper
 * and binding the click so that the handler receives the same tile the model was built from.
 */
package ui.content.rows

import app.content.SeriesTile
import app.explore.state.ContentSeriesModel
import app.video.mapping.TileDisplayMapper

class SeriesTileItemMapper(
    private val seriesModelMapper: TileDisplayMapper
) {
    fun toItem(
        tile: SeriesTile,
        isUserLoggedIn: Boolean,
        isContentMarked: Boolean,
        onItemClicked: (tile: SeriesTile) -> Unit
    ): ContentSeriesModel {
        return ContentSeriesModel(
            seriesModel = seriesModelMapper.mapTile(tile, isContentMarked),
            onItemClicked = { onItemClicked(tile) }
        )
    }
}
