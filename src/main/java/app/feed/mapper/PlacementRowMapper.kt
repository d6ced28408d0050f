/*
 * Builds the display row for a placement component, either as a placeholder sized to an expected
 * item count or as a loaded row of video tiles. Both paths end in componentMapper.createRow. The
 * loaded path first asks getProgressPercentage and isSeriesTracked about each video, then maps
 * each video to a tile with dynamicVideoModelMapper.
 */
package app.feed.mapper

import android.content.res.Resources
import app.component.ContentType
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.content.ChannelType
import app.content.VideoTile
import app.ui.state.LoadState
import app.video.model.VideoData
import app.video.model.VideoDisplay
import component.rows.ComponentRowMapper
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class PlacementRowMapper(
    private val resources: Resources,
    private val dynamicVideoModelMapper: VideoTileMapper,
    private val componentMapper: ComponentRowMapper,
    private val getProgressPercentage: UserInitFetcher,
    private val isSeriesTracked: UserInitRefresher
) {
    /**
     * Gives a loading row whose LoadingState2 carries numberOfItems and which has no title, so the
     * row can appear before its videos arrive.
     */
    fun createItem(
        component: Component,
        numberOfItems: Int,
        onShowAllButtonClicked: (() -> Unit)?
    ): VideoDisplay {
        return componentMapper.createRow(
            component = component,
            rowData = LoadState.LoadingState2(numberOfItems),
            watchListTitle = null,
            onShowAll = onShowAllButtonClicked
        )
    }

    /**
     * Videos are mapped one at a time in list order, and each one needs its own lookups.
     */
    suspend fun buildRows(
        component: Component,
        videos: List<VideoTile>,
        rowTitle: String?,
        ended: List<ChannelType>,
        showOrder: Boolean,
        onShowAllButtonClicked: (() -> Unit)?,
        onShowAllTileClicked: (() -> Unit)?,
        onItemClicked: (Int, VideoTile) -> Unit,
        onItemLongClicked: ((VideoTile) -> Unit)?,
    ): VideoDisplay {
        val contentList = videos.mapIndexed { index, video ->
            val progress = getProgressPercentage.fetchUserInit(video.type, video.id).toInt()
            // A video with no seriesId skips the lookup and counts as not tracked.
            val seriesTracked = video.seriesId?.let { isSeriesTracked.refreshUserInit(it) } ?: false
            // The index is the video's position in the videos list, and isWatchListItem is true
            // only for WATCH_LIST components.
            dynamicVideoModelMapper.mapVideo(
                index = index,
                item = video,
                views = progress,
                playable = seriesTracked,
                ageRestrictions = ended,
                showProgressIcon = showOrder,
                isWatchListItem = component.type == ContentType.WATCH_LIST,
                onItemClicked = onItemClicked,
                onItemLongClicked = onItemLongClicked
            )
        }
        // The tile callback travels inside VideoData, apart from the row's show-all button
        // callback.
        return componentMapper.createRow(
            component = component,
            rowData = LoadState.LoadedState(VideoData(contentList, onShowAllTileClicked)),
            watchListTitle = rowTitle,
            onShowAll = onShowAllButtonClicked
        )
    }
}
