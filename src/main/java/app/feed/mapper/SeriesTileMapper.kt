/*
 * Turns a SeriesTile into a DynamicSeriesModel whose click callbacks are bound to the tile and its
 * index.
 */
package app.feed.mapper

import app.content.SeriesTile
import app.series4.DynamicSeriesModel
import mapping.SeriesModelMapper

class SeriesTileMapper(
    private val seriesModelMapper: SeriesModelMapper
) {
    /**
     * The now flag is passed on as allowNow. A null onItemSecondaryClicked makes onItemLongClicked
     * null as well.
     */
    fun toSeriesTile(
        index: Int,
        tile: SeriesTile,
        now: Boolean,
        onItemClicked: (Int, SeriesTile) -> Unit,
        onItemSecondaryClicked: ((SeriesTile) -> Unit)?
    ) = DynamicSeriesModel(
        seriesModel = seriesModelMapper.map(tile = tile, allowNow = now),
        onItemClicked = { onItemClicked(index, tile) },
        onItemLongClicked = onItemSecondaryClicked?.let { { onItemSecondaryClicked(tile) } }
    )
}
