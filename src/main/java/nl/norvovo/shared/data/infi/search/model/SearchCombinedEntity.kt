/*
 * Bundles series tiles and video tiles into one value; neither list may be null.
 */
package nl.norvovo.shared.data.infi.search.model

import nl.norvovo.shared.data.infi.series.model.SeriesTileEntity
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity

data class SearchCombinedEntity(
    val series: List<SeriesTileEntity>,
    val videos: List<VideoTileEntity>
)
