package app.tiles

import app.content.ContentTile
import app.listing.RowAction
import kotlinx.coroutines.CoroutineScope
import search3.SearchFilterType
import ui.content.rows.ContentRowMapper

/**
 * Turns the content tiles of a placement row (the v2 search's explore rows) into cards: a series
 * card's click opens the series, a video card's click plays it (the search's tile analytics go with
 * each click). Tiles that are not content tiles give no card.
 */
class ContentTileMapper(
    private val contentRowMapper: ContentRowMapper,
) {
    suspend fun buildRows(
        tiles: List<Any>,
        onRetry: (() -> Unit)?,
        onItemClick: (RowAction) -> Unit,
        contentType: SearchFilterType,
        useThumbnail: Boolean,
        analytics: List<Any>,
        scope: CoroutineScope,
    ): List<Any> = contentRowMapper.buildRows(
        list = tiles.filterIsInstance<ContentTile>(),
        onItemClicked = onItemClick,
        type = contentType,
        isContentMarked = useThumbnail,
        coroutineScope = scope,
    )
}
