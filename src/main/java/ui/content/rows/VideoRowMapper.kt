/*
 * Builds a ContentVideoModel from a VideoTile through ContentItemMapper and closes the click
 * handler over the original tile, so callers get that tile back on click.
 */
package ui.content.rows

import app.content.VideoTile
import app.explore.state.ContentVideoModel
import app.mapping2.ContentItemMapper

class VideoRowMapper(
    private val videoModelMapper: ContentItemMapper
) {
    suspend fun createVideoItem(
        videoTile: VideoTile,
        index: Int,
        isContentMarked: Boolean,
        pathIds: List<String> = emptyList(),
        isUserLoggedIn: Boolean = true,
        onItemClicked: (tile: VideoTile) -> Unit
    ): ContentVideoModel {
        // index is forwarded as progress and isContentMarked as showNewEpisodes, and the fourth
        // argument is passed positionally as null.
        val videoModel = videoModelMapper.toContentItem(
            content = videoTile,
            progress = index,
            showNewEpisodes = isContentMarked,
            null,
        )
        return ContentVideoModel(videoModel) {
            onItemClicked(videoTile)
        }
    }
}
