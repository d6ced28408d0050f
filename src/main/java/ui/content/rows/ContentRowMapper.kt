/*
 * Turns a list of search result items into card models by sending each item, by its kind, to the
 * video or series row mapper and attaching a click callback that builds a navigation command plus
 * analytics data. buildRows is the entry point, and the private builders share the injected
 * mappers. The video path also calls resolvePlayConfig to choose stream types. Video clicks run
 * inside the caller's coroutine scope, so their callback fires later, after the play config is
 * resolved, while series clicks call back synchronously.
 */
package ui.content.rows

import app.analytics2.ScreenType
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.content.ContentItem
import app.content.ContentType
import app.content.SeriesTile
import app.content.VideoTile
import app.contenttype.ContentTypeMapper
import app.errors2.TileMapper
import app.explore.state.ContentCardItemModel
import app.navigation.NavigationCommand.NavigateDetailFragment
import app.navigation.NavigationCommand.NavigatePlayerFragment
import app.listing.RowAction.NavigableRowAction.Plain as PlainNavigationAction
import playback.PlayStartPosition
import app.player5.StreamType
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import search3.SearchFilterType

class ContentRowMapper(
    private val contentVideoModelMapper: VideoRowMapper,
    private val contentSeriesModelMapper: SeriesTileItemMapper,
    private val analyticsMapper: TileMapper,
    private val searchFilterContentSectionMapper: ContentTypeMapper,
    private val dateTimeProvider: AppSettings,
    private val getProgressPercentage: UserInitFetcher,
    private val isSeriesTracked: UserInitRefresher,
) {

    /**
     * Chooses how playback starts. EPG tiles whose dateRange passes isNow against
     * dateTimeProvider.saveSettings() get RESTART with AutoPadding. EPG tiles with a null
     * dateRange, or with one that fails the check, get REPLAY. VOD uses the defaults. The when has
     * no else branch, so any new ContentType value needs a branch here.
     */
    private suspend fun resolvePlayConfig(videoTile: VideoTile): PlayConfig {
        return when (videoTile.type) {
            ContentType.EPG -> {
                val dateRange = videoTile.dateRange
                val isLiveOrUpcoming = dateRange != null && dateRange.isNow(dateTimeProvider.saveSettings())
                if (isLiveOrUpcoming) {
                    PlayConfig.createForContent(videoTile.id, preferredStreamTypes = listOf(StreamType.RESTART), preferredStartPosition = PlayStartPosition.AutoPadding)
                } else {
                    PlayConfig.createForContent(videoTile.id, preferredStreamTypes = listOf(StreamType.REPLAY))
                }
            }
            ContentType.VOD -> PlayConfig.createForContent(videoTile.id)
        }
    }

    private suspend fun buildVideoEntry(
        videoTile: VideoTile,
        onVideoSelected: (() -> Unit)?,
        onItemClicked: (PlainNavigationAction) -> Unit,
        type: SearchFilterType,
        index: Int,
        list: List<String>?,
        coroutineScope: CoroutineScope,
    ): ContentCardItemModel {
        // The Int returned for this type and id is passed on as the index argument, which
        // VideoRowMapper forwards as progress.
        val isInProgress = getProgressPercentage(videoTile.type, videoTile.id).toInt()
        val seriesId = videoTile.seriesId
        // Tiles without a seriesId are never marked as tracked and skip the isSeriesTracked
        // lookup, because && short-circuits.
        val isTracked = seriesId != null && isSeriesTracked(seriesId)

        // The callback launches in coroutineScope because resolvePlayConfig suspends. The click
        // returns at once, and onItemClicked runs later, or not at all if the scope is cancelled
        // first.
        val callback: (VideoTile) -> Unit = { tile ->
            coroutineScope.launch {
                onVideoSelected?.invoke()
                val playConfig = resolvePlayConfig(tile)
                val command = NavigatePlayerFragment(playConfig = playConfig)

                // The analytics record the item's zero-based list position, the Search screen and
                // a route derived from the filter type, and they take a fresh saveSettings() value
                // at click time.
                val mappedEntry = analyticsMapper.buildVideoTile(
                    number = index,
                    videoTile = tile,
                    now = dateTimeProvider.saveSettings(),
                    destination = ScreenType.Search,
                    screenRoute = searchFilterContentSectionMapper.map(type)
                )
                onItemClicked(PlainNavigationAction(command, mappedEntry))
            }
        }

        return contentVideoModelMapper.createVideoItem(
            videoTile = videoTile,
            index = isInProgress,
            isContentMarked = isTracked,
            onItemClicked = callback
        )
    }

    private fun buildSeriesEntry(
        tile: SeriesTile,
        onSeriesSelected: (() -> Unit)?,
        onItemClicked: (PlainNavigationAction) -> Unit,
        type: SearchFilterType,
        index: Int,
        isContentMarked: Boolean,
        list: List<String>?,
    ): ContentCardItemModel {
        // isUserLoggedIn is fixed to true. The lambda gets the tile back from SeriesTileItemMapper
        // and opens the detail screen by that tile's id.
        return contentSeriesModelMapper.toItem(
            tile = tile,
            isUserLoggedIn = true,
            isContentMarked = isContentMarked,
            onItemClicked = {
                onSeriesSelected?.invoke()
                onItemClicked(
                    PlainNavigationAction(
                        navigateEvent = NavigateDetailFragment(seriesId = it.id),
                        analyticsData = analyticsMapper.buildSeriesTile(
                            number = index,
                            seriesTile = it,
                            screenType = ScreenType.Search,
                            screenRoute = searchFilterContentSectionMapper.map(type)
                        )
                    )
                )
            }
        )
    }

    suspend fun buildRows(
        list: List<ContentItem>,
        onItemInteraction: (() -> Unit)? = null,
        onItemClicked: (PlainNavigationAction) -> Unit,
        type: SearchFilterType,
        isContentMarked: Boolean,
        entry: List<String>? = null,
        coroutineScope: CoroutineScope,
    ): List<ContentCardItemModel> {
        // mapIndexed keeps the output in the same order and at the same size as the input, and
        // index is the zero-based position used for analytics; for example, the third item gets
        // number 2. Because mapIndexed is inline, each video entry's suspending lookups run one
        // after another.
        return list.mapIndexed { index, tile ->
            when (tile) {
                is VideoTile -> buildVideoEntry(tile, onItemInteraction, onItemClicked, type, index, entry, coroutineScope)
                is SeriesTile -> buildSeriesEntry(tile, onItemInteraction, onItemClicked, type, index, isContentMarked, entry)
            }
        }
    }
}
