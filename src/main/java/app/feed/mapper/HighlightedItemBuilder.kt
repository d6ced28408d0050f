/*
 * Builds a highlighted model from a tile. The status is derived from the broadcast and
 * availability ranges, and that same status selects the availability label.
 */
package app.feed.mapper

import app.content.type.HighlightedTile
import app.video.ProgramLabelFormatter
import app.video.VideoStatusResolver
import highlight.HighlightedModel

class HighlightedItemBuilder(
    private val highlightedTypeMapper: VideoStatusResolver,
    private val highlightedLabelMapper: ProgramLabelFormatter
) {
    suspend fun buildHighlights(
        parentPosition: Int,
        tile: HighlightedTile,
        onTileClick: (Int, HighlightedTile) -> Unit
    ): HighlightedModel {
        // This single status drives both the model type and the label, so the two always match.
        val state = highlightedTypeMapper.getVideoStatus(tile.broadcastRange, tile.availabilityRange)
        // The label formatter receives the broadcast start time as now, not the current clock. The
        // click lambda captures parentPosition and the tile for the handler.
        return HighlightedModel(
            id = tile.id,
            type = state,
            label = highlightedLabelMapper.getAvailabilityLabel(
                contentType = state,
                now = tile.broadcastRange.startZonedDateTime
            ),
            title = tile.title,
            subtitle = tile.subtitle,
            image = tile.image,
            logo = tile.logo,
            onItemClicked = { onTileClick(parentPosition, tile) }
        )
    }
}
