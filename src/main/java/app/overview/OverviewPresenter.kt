/*
 * Builds one row of video tiles for a placement component. load asks the subclass's fetchVideos
 * for page 0, then emits either a fallback SimpleLabeledItem or the rows built by the
 * PlacementRowMapper. Collaborators come from an OverviewRequirements through open getters. The
 * create* methods turn the profile check and the episode count into click callbacks, or null when
 * an action is not allowed.
 */
package app.overview

import android.content.res.Resources
import app.analytics2.AnalyticsEventParams
import app.analytics2.OverviewType
import app.content.VideoTile
import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import app.feed.mapper.PlacementRowMapper
import result.Result
import result.getOrNull
import result.onFailure
import logging.Logger
import app.navigation.NavigationCommand
import app.placement3.ComponentFeatureMapper
import app.placement3.ComponentMovieFilter
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.res.StringIds2
import app.row.SeriesRowPlacementItem
import app.settings.AppSettings
import app.ui.state.LabeledItem
import app.ui.state.UiEffect
import app.util.onSuccess
import app.video.model.VideoDisplay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * Subclasses supply fetchVideos and may override any getter or action factory; component and
 * contentProviderId feed the navigation events and analytics tiles built here.
 */
abstract class OverviewPresenter(
    private val requirements: OverviewRequirements,
    private val component: Component,
    protected val unconfinedScope: CoroutineScope,
    protected val contentProviderId: ContentProviderId,
) : SeriesRowPlacementItem {

    /**
     * Each getter below reads through to requirements on every access and is open so a subclass
     * can replace it.
     */
    open val resources: Resources
        get() = requirements.resources

    open val videoDisplayMapper: PlacementRowMapper
        get() = requirements.videoDisplayMapper

    open val getProfileType: GetCachedProfile
        get() = requirements.getProfileType

    open val analyticsMapper: TileMapper
        get() = requirements.analyticsMapper

    open val contentScreenTypeMapper: ContentProviderMapper
        get() = requirements.contentScreenTypeMapper

    open val dateTimeProvider: AppSettings
        get() = requirements.dateTimeProvider

    open val preferredTagTypeMapper: ComponentFeatureMapper
        get() = requirements.preferredTagTypeMapper

    open val showInfoSubtitleMapper: ComponentMovieFilter
        get() = requirements.showInfoSubtitleMapper

    /**
     * Returns null when the subclass has nothing to show; load then emits the fallback item and
     * stops, while a failed Result is logged before the same fallback.
     */
    abstract suspend fun fetchVideos(page: Int): Result<List<VideoTile>>?

    override suspend fun load(
        itemId: LabeledItem?,
        emitEvent: (UiEffect) -> Unit,
        emitState: (LabeledItem) -> Unit,
        onRetry: () -> Unit,
    ) {
        (itemId as? VideoDisplay)?.data
        // Before fetching, a current SimpleLabeledItem is replaced with the mapper's item for this
        // component, built with 10 and a null argument, so state is emitted ahead of the fetch
        // result.
        if (itemId is LabeledItem.SimpleLabeledItem) {
            val item = videoDisplayMapper.createItem(component, 10, null)
            emitState(item)
        }
        // The return inside run exits load itself, so no row is built after a null fetch.
        val result = (fetchVideos(page = 0) ?: run {
            emitState(LabeledItem.SimpleLabeledItem(component.id))
            return
        })
        result.onSuccess { videos ->
            if (videos.isEmpty()) {
                emitState(LabeledItem.SimpleLabeledItem(component.id))
                return@onSuccess
            }
            // The row title is the video count below 100, so 42 videos give "42"; 100 or more use
            // the countOverflow string instead.
            val titleWithNumber = if (videos.size < 100) {
                videos.size.toString()
            } else {
                resources.getString(StringIds2.countOverflow)
            }
            // The show-all and watch callbacks can be null when not allowed, and the default
            // long-click handler is null, so null callbacks reach buildRows.
            emitState(
                videoDisplayMapper.buildRows(
                    component = component,
                    videos = videos,
                    rowTitle = titleWithNumber,
                    ended = preferredTagTypeMapper.featuresFor(component),
                    showOrder = showInfoSubtitleMapper.isNotMovie(component),
                    onShowAllButtonClicked = createShowOverviewAction(emitEvent),
                    onShowAllTileClicked = createWatchAction(emitEvent, videos.size),
                    onItemClicked = createTileClickHandler(emitEvent),
                    onItemLongClicked = createRetryHandler(emitEvent, onRetry),
                ),
            )
        }.onFailure { e ->
            Logger.error(e, "failed to get video row ${component.id}")
            emitState(LabeledItem.SimpleLabeledItem(component.id))
        }
    }

    /**
     * True for every cached profile type except CHILD_YOUNG, including when getOrNull yields null.
     */
    open fun isChildProfile(): Boolean = (getProfileType.cachedProfile.getOrNull() != ProfileType.CHILD_YOUNG)

    open fun isShowActionAllowed(): Boolean = isChildProfile()

    /**
     * load passes videos.size, so 10 videos give 10 and a watch action; at least 10 videos
     * are needed.
     */
    open fun isWatchActionAllowed(episodeCount: Int): Boolean = isChildProfile() && episodeCount >= 10

    /**
     * The returned lambda does its work only when invoked, rebuilding the command and tile on each
     * click; the tile gets only AnalyticsEventParams entries.
     */
    open fun createOverviewAction(
        emitEvent: (UiEffect) -> Unit,
        overviewType: OverviewType,
        itemCount: Int,
    ): () -> Unit = {
        val event = NavigationCommand.NavigateMellaVoFragment(component, contentProviderId)
        val tile = analyticsMapper.createOverview(component.analytics?.filterIsInstance<AnalyticsEventParams>(), overviewType)
        emitEvent(UiEffect.NavigateEffect.PlainNavigateEffect(event, tile))
    }

    /**
     * The show action passes 0 as the count; a CHILD_YOUNG profile gets null, so no show-all
     * callback.
     */
    open fun createShowOverviewAction(emitEvent: (UiEffect) -> Unit): (() -> Unit)? =
        if (isShowActionAllowed()) createOverviewAction(emitEvent, OverviewType.SHOW, 0) else null

    open fun createWatchAction(emitEvent: (UiEffect) -> Unit, episodeCount: Int): (() -> Unit)? =
        if (isWatchActionAllowed(episodeCount)) createOverviewAction(emitEvent, OverviewType.WATCH, episodeCount) else null

    /**
     * No long-click handling by default; a subclass may return one that calls onRetry.
     */
    open fun createRetryHandler(emitEvent: (UiEffect) -> Unit, onRetry: () -> Unit): ((VideoTile) -> Unit)? = null

    /**
     * Each click launches a coroutine on unconfinedScope and emits from there; position becomes
     * the tile's number and displayItem.id the content to open.
     */
    open fun createTileClickHandler(emitEvent: (UiEffect) -> Unit): (position: Int, displayItem: VideoTile) -> Unit =
        { position, displayItem ->
            unconfinedScope.launch {
                val playConfig = PlayConfig.createForContent(contentId = displayItem.id)
                val event = NavigationCommand.NavigateDetailFragment(playConfig)
                val tile = analyticsMapper.buildVideoTile(
                    number = position,
                    videoTile = displayItem,
                    now = dateTimeProvider.saveSettings(),
                    destination = contentScreenTypeMapper.mapContentProvider(contentProviderId),
                    extras = component.analytics?.filterIsInstance<AnalyticsEventParams>(),
                )
                emitEvent(UiEffect.NavigateEffect.PlainNavigateEffect(event, tile))
            }
        }

    companion object
}
