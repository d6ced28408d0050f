/*
 * Loads one row of series tiles for a placement Component and emits the matching UI model through
 * the callbacks given to load. Subclasses provide only fetchSeries; load asks for page 0, then
 * maps the tiles with click callbacks built here, or emits a bare SimpleLabeledItem holding the
 * component id when there is no result, an empty list or a failure. The callbacks send navigation
 * effects with analytics data through emitEvent. The show-all and watch-all actions depend on the
 * cached profile type and, for watch-all, on the row size.
 */
package series.row

import app.analytics2.AnalyticsEventParams
import app.analytics2.OverviewType
import app.content.SeriesTile
import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import app.feed.mapper.TileComponentMapper
import app.navigation.NavigationCommand
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.series4.SeriesDisplay
import app.ui.state.LabeledItem
import app.ui.state.UiEffect
import result.onSuccess
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import placement.SeriesRowPlacementItem
import result.Result
import result.getOrNull
import result.onFailure

public abstract class SeriesRowSource(
    private val requirements: SeriesRowRequirements,
    private val component: Component,
    private val unconfinedScope: CoroutineScope,
    private val contentProviderId: ContentProviderId,
) : SeriesRowPlacementItem {

    override suspend fun load(
        placedItem: LabeledItem?,
        emitEvent: (details: UiEffect) -> Unit,
        emit: (model: LabeledItem) -> Unit,
        concurrentPlacement: () -> Unit,
    ) {
        if (placedItem is SeriesDisplay) {
            placedItem.data
        }
        // When the incoming item is still a SimpleLabeledItem, a placeholder from mapSingleTile is
        // emitted before fetching, so emit can run twice in one load: placeholder first, then the
        // final model.
        if (placedItem is LabeledItem.SimpleLabeledItem) {
            val mappedPlaceHolder =
                getSeriesDisplayMapper().mapSingleTile(component, 10, null)
            emit(mappedPlaceHolder)
        }
        // Only page 0 is ever requested. A null result gets the same fallback as an empty list,
        // and load returns early.
        val seriesRow = fetchSeries(0)
        if (seriesRow == null) {
            emit(LabeledItem.SimpleLabeledItem(component.id))
            return
        }
        seriesRow.onSuccess { data ->
            if (data.isEmpty()) {
                emit(LabeledItem.SimpleLabeledItem(component.id))
                return@onSuccess
            }
            // The list is never empty here, so data.lastIndex is at least 0. With 12 tiles
            // lastIndex is 11, isWatchAllowed(11) passes the position check, and a watch action is
            // built. With 5 tiles lastIndex is 4, the action is null, and mapTiles gets no
            // watch-all callback.
            val episodes = getSeriesDisplayMapper().mapTiles(
                component = component,
                tiles = data,
                onShowAllButtonClicked = createShowAction(emitEvent),
                onShowAllAvailableTilesClicked = createWatchAction(emitEvent, data.lastIndex),
                onItemClicked = createSeriesItemHandler(emitEvent),
                onItemBound = null,
            )
            emit(episodes)
        }.onFailure {
            // A failure is logged with the component id, and the row falls back to the bare item
            // instead of keeping the placeholder.
            Logger.logError(it, "failed to get series row ${component.id}")
            emit(LabeledItem.SimpleLabeledItem(component.id))
        }
    }

    /**
     * Returning null means no data: load then emits the bare SimpleLabeledItem, without logging.
     */
    abstract suspend fun fetchSeries(page: Int): Result<List<SeriesTile>>?

    open fun getAnalyticsMapper(): TileMapper = requirements.getAnalyticsMapper()
    open fun getContentScreenTypeMapper(): ContentProviderMapper =
        requirements.getContentScreenTypeMapper()

    open fun getProfileType(): GetCachedProfile = requirements.getProfileType()
    open fun getSeriesDisplayMapper(): TileComponentMapper =
        requirements.getSeriesDisplayMapper()

    /**
     * The returned lambda builds the analytics overview only when it is invoked, so it reads
     * component.analytics at click time. Show and watch navigate to the same fragment for this
     * component and provider and differ only in overviewType.
     */
    open fun createEmitAction(
        emitEvent: (effect: UiEffect) -> Unit,
        overviewType: OverviewType,
        fromPos: Int,
    ): () -> Unit {
        return {
           emitEvent(
               UiEffect.NavigateEffect.PlainNavigateEffect(
                   navigateEvent = NavigationCommand.NavigateMellaVoFragment(
                       component = component,
                       contentProviderId = contentProviderId,
                   ),
                   analyticsData = getAnalyticsMapper().createOverview(
                       list = component.analytics?.filterIsInstance<AnalyticsEventParams>(),
                       overviewType = overviewType,
                   ),
               )
           )
        }
    }

    open fun createSeriesItemHandler(
        emitEvent: (details: UiEffect) -> Unit,
    ): (position: Int, serie: SeriesTile) -> Unit {
        // The content screen type is resolved again on every click from contentProviderId.
        // Position is passed to the analytics as the tile number, and the detail screen is opened
        // by serie.id.
        return { position, serie ->
            val contentScreenType =
                getContentScreenTypeMapper().mapContentProvider(contentProviderId)
            emitEvent(
                UiEffect.NavigateEffect.PlainNavigateEffect(
                    navigateEvent = NavigationCommand.NavigateDetailFragment(seriesId = serie.id),
                    analyticsData = getAnalyticsMapper().buildSeriesTile(
                        number = position,
                        seriesTile = serie,
                        screenType = contentScreenType,
                        extras = component.analytics?.filterIsInstance<AnalyticsEventParams>(),
                    ),
                )
            )
        }
    }

    /**
     * A null result tells mapTiles there is no show-all action for this row.
     */
    open fun createShowAction(
        emitEvent: (effect: UiEffect) -> Unit,
    ): (() -> Unit)? =
        if (isShowAllowed()) {
            createEmitAction(emitEvent, OverviewType.SHOW, fromPos = 0)
        } else {
            null
        }

    open fun createWatchAction(
        emitEvent: (effect: UiEffect) -> Unit,
        fromPos: Int,
    ): (() -> Unit)? =
        if (isWatchAllowed(fromPos)) {
            createEmitAction(emitEvent, OverviewType.WATCH, fromPos = fromPos)
        } else {
            null
        }

    /**
     * getOrNull turns a failed profile lookup into null, and null is not CHILD_YOUNG, so an
     * unknown profile counts as not young and the actions stay enabled.
     */
    open fun isNotChildYoung(): Boolean =
        getProfileType().getCachedProfile().getOrNull() != ProfileType.CHILD_YOUNG

    open fun isShowAllowed(): Boolean = isNotChildYoung()

    /**
     * Both conditions must hold: a CHILD_YOUNG profile blocks watch-all at any position, and any
     * profile needs fromPos of 10 or more, so at least 11 tiles when load passes lastIndex.
     */
    open fun isWatchAllowed(fromPos: Int): Boolean =
        isNotChildYoung() && fromPos >= 10
}
