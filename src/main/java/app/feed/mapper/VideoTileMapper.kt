package app.feed.mapper

import app.content.VideoTile
import app.mapping2.ContentItemMapper
import app.video.model.DynamicVideoModel

class VideoTileMapper(
    private val videoModelMapper: ContentItemMapper
) {

    /**
     * The unnamed null argument is positional, so it must stay fourth, matching toContentItem's
     * parameter order.
     */
    suspend fun mapVideo(
        index: Int,
        item: VideoTile,
        views: Int,
        playable: Boolean,
        ageRestrictions: List<String> = emptyList(),
        showProgressIcon: Boolean = true,
        isWatchListItem: Boolean = false,
        onItemClicked: (Int, VideoTile) -> Unit,
        onItemLongClicked: ((VideoTile) -> Unit)?
    ) = DynamicVideoModel(
        video = videoModelMapper.toContentItem(
            tile = item,
            views = views,
            playable = playable,
            null,
            ageRestrictions = ageRestrictions,
            showProgressIcon = showProgressIcon
        ),
        isWatchListItem = isWatchListItem,
        onClick = { onItemClicked(index, item) },
        onLongClick = onItemLongClicked?.let { { onItemLongClicked(item) } }
    )
}
