/*
 * Builds DynamicVideoModel tiles from VideoTile items via ContentItemMapper, with click callbacks
 * bound to the tile and its index. map forwards to mapVideo by position, so isOnWatchlist fills
 * playable, isMovie fills showProgressIcon, isWatchListItem is always false, and onActionClick is
 * wrapped to take the tile.
 */
package app.feed.mapper

import app.content.ChannelType
import app.content.VideoTile
import app.mapping2.ContentItemMapper
import app.video.model.DynamicVideoModel

class VideoTileMapper(
    private val videoModelMapper: ContentItemMapper
) {

    /**
     * Inside, views becomes progress, playable becomes showNewEpisodes, ageRestrictions becomes
     * priorityTags and showProgressIcon becomes showInfoSubtitle. A null onItemLongClicked leaves
     * the model's long-click handler null.
     */
    suspend fun mapVideo(
        index: Int,
        item: VideoTile,
        views: Int,
        playable: Boolean,
        ageRestrictions: List<ChannelType> = emptyList(),
        showProgressIcon: Boolean = true,
        isWatchListItem: Boolean = false,
        onItemClicked: (Int, VideoTile) -> Unit,
        onItemLongClicked: ((VideoTile) -> Unit)?
    ) = DynamicVideoModel(
        videoModel = videoModelMapper.toContentItem(
            content = item,
            progress = views,
            showNewEpisodes = playable,
            null,
            priorityTags = ageRestrictions,
            showInfoSubtitle = showProgressIcon
        ),
        isWatchListItem = isWatchListItem,
        onItemClicked = { onItemClicked(index, item) },
        onItemLongClicked = onItemLongClicked?.let { { onItemLongClicked(item) } }
    )

    /** The "see all" sections' form (app.brivalia.VideoTileLoader): a tile's action click gets the tile. */
    suspend fun map(
        position: Int,
        videoTile: VideoTile,
        progress: Int,
        isOnWatchlist: Boolean,
        onPlayClick: (Int, VideoTile) -> Unit,
        features: List<ChannelType>,
        isMovie: Boolean,
        onActionClick: ((Any) -> Unit)?,
    ) = mapVideo(position, videoTile, progress, isOnWatchlist, features, isMovie, false, onPlayClick, onActionClick?.let { action -> { tile: VideoTile -> action(tile) } })
}
