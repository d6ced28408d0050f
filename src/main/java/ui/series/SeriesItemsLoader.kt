/*
 * Loads a page of series tiles for a placement component and reports it through the callbacks of
 * PlacementSection.load. Subclasses supply fetchSeriesItems. load maps each fetched item into a UI
 * tile with its click callback and wraps the list in LoadResult.Success, or logs the error and
 * reports LoadResult.Failure. The three mappers are getters that read from requirements on every
 * access, and subclasses may override them.
 */
package ui.series

import app.content.SeriesTile
import app.content.model.ContentData
import app.content.model.LoadResult
import app.analytics2.ScreenType
import app.errors2.TileMapper
import app.feed.mapper.SeriesTileMapper
import app.navigation.NavigationCommand
import app.paging.OverviewOffset
import result.Result
import result.onFailure
import app.ui.state.UiEffect
import app.util.onSuccess
import image.ImageUrlProvider
import logging.Logger
import placement.PlacementSection
import series.row.SeriesRowRequirements
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

abstract class SeriesItemsLoader(
    private val requirements: SeriesRowRequirements,
    private val component: Component,
) : PlacementSection {

    open val playbackInfo: TileMapper get() = requirements.getAnalyticsMapper()
    open val seriesItemMapper: SeriesTileMapper get() = requirements.getDynamicSeriesModelMapper()
    open val imageUrlProvider: ImageUrlProvider get() = requirements.getShowTagMapper()

    abstract suspend fun fetchSeriesItems(
        offset: OverviewOffset,
        count: Int,
    ): Result<List<SeriesTile>>

    /**
     * The click position becomes the analytics number. Extras keep only the component's analytics
     * entries of type AnalyticsEventParams, and are null when the component has no analytics.
     */
    open fun createSeriesItemCallback(
        emitEvent: (UiEffect) -> Unit,
    ): (Int, SeriesTile) -> Unit = { position, seriesItem ->
        emitEvent(
            UiEffect.NavigateEffect.PlainNavigateEffect(
                navigateEvent = NavigationCommand.NavigateDetailFragment(
                    seriesId = seriesItem.id
                ),
                analyticsData = playbackInfo.buildSeriesTile(
                    number = position,
                    seriesTile = seriesItem,
                    screenType = ScreenType.ContentOverview,
                    extras = component.analytics?.filterIsInstance<app.analytics2.AnalyticsEventParams>()
                )
            )
        )
    }

    override suspend fun load(
        emitEvent: (UiEffect) -> Unit,
        onResult: (LoadResult) -> Unit,
        onLoading: () -> Unit,
        offset: OverviewOffset,
        count: Int,
    ) {

        // The index passed to toSeriesTile counts from 0 within this page, whatever the offset;
        // each tile gets its own callback built from emitEvent.
        fetchSeriesItems(offset, count).onSuccess { items ->
            onResult(
                LoadResult.Success(
                    ContentData.SeriesData(
                        models = items.mapIndexed { index, seriesItem ->
                            seriesItemMapper.toSeriesTile(
                                index = index,
                                tile = seriesItem,
                                now = imageUrlProvider.resolveShowTag(seriesItem.missingSubscriptionFeature, false),
                                onItemClicked = createSeriesItemCallback(emitEvent),
                                onItemSecondaryClicked = null,
                            )
                        }
                    ))
            )
        }.onFailure {
            // The component id in the log message ties a failure to its placement; the same error
            // is then passed on to the caller.
            Logger.e(it, "failed to get series data ${component.id}")
            onResult(LoadResult.Failure(it))
        }
    }
}
