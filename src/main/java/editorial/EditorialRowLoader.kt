/*
 * Loads one editorial row for a placement component and reports it through callbacks. load first
 * signals a load start to items that are LoadStartAware and emits an interim mapped component when
 * given a SimpleLabeledItem. Then, if the component has a URL, it fetches up to the profile limit
 * of highlights and reports either a mapped row or a bare SimpleLabeledItem. Each mapped row
 * carries a click handler that launches loadRow on the shared scope. loadRow classifies the
 * clicked tile by its broadcast and availability ranges and sends a navigation effect through
 * onTile. The four tile builders differ only in stream preference, analytics tile kind and whether
 * an editorial content-section dimension is appended.
 */
package editorial

import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import app.content.type.HighlightedTile
import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import app.feed.mapper.ComponentListMapper
import app.navigation.NavigationCommand
import app.row.ProfileLimitProvider
import app.row.SeriesLoader
import app.screen.ScreenRoute
import app.ui.state.LabeledItem
import app.ui.state.UiEffect
import app.video.VideoStatusResolver
import app.player5.StreamType
import rowplacement.SeriesRowPlacementItem
import loading.LoadStartAware
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.ifFailure
import app.util.onSuccess
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import videotype.ContentType

/**
 * Bound to a single component and provider id for its whole life, so one instance serves one row;
 * instances come from EditorialRowLoaderFactory.
 */
internal class EditorialRowLoader(
    private val component: Component,
    private val unconfinedScope: CoroutineScope,
    private val contentProviderId: ContentProviderId,
    private val getEditorialRow: SeriesLoader,
    private val getContentLimit: ProfileLimitProvider,
    private val highlightedDisplayMapper: ComponentListMapper,
    private val highlightedTypeMapper: VideoStatusResolver,
    private val analyticsMapper: TileMapper,
    private val contentScreenTypeMapper: ContentProviderMapper,
) : SeriesRowPlacementItem {
    /**
     * onResult can fire twice per call: for example, given a SimpleLabeledItem, a URL and an empty
     * fetch, it first receives the component mapped with index 10, then
     * SimpleLabeledItem(component.id). Without a URL, only the interim result (if any) is
     * reported.
     */
    override suspend fun load(
        item: LabeledItem?,
        onTile: (UiEffect) -> Unit,
        onResult: (LabeledItem) -> Unit,
        onComplete: () -> Unit
    ) {
        (item as? LoadStartAware)?.onLoadStart()

        (item as? LabeledItem.SimpleLabeledItem)?.let {
            // Reported before any fetch, so the caller already holds a mapped component while the
            // highlights request is in flight; the index is a fixed 10.
            onResult(
                highlightedDisplayMapper.mapComponentWithIndex(
                    component = component,
                    index = 10
                )
            )
        }

        // If parameters or url is null, the whole fetch is skipped and no further result is sent.
        component.parameters?.url?.also { url ->
            val limit = getContentLimit.getLimit()

            // The request passes 0 as its second argument and the profile limit as the maximum
            // number of entries to ask for.
            getEditorialRow.loadSeries(url, 0, limit).onSuccess { highlights ->
                if (highlights.isEmpty()) {
                    // An empty result collapses the row to a bare item keyed by the component id,
                    // the same outcome as a failed fetch.
                    onResult(LabeledItem.SimpleLabeledItem(component.id))
                } else {
                    // The click callback captures onTile and the current component; each click
                    // starts its own coroutine on unconfinedScope, and if that scope is already
                    // cancelled the launched body never runs and no effect is sent.
                    onResult(
                        highlightedDisplayMapper.mapComponents(
                            component = component,
                            items = highlights,
                            onItemClicked = { position, tile ->
                                unconfinedScope.launch {
                                    loadRow(
                                        onTile = onTile,
                                        position = position,
                                        tile = tile,
                                        provider = contentProviderId,
                                        componentLabel = component.analytics?.filterIsInstance<AnalyticsEventParams>()
                                    )
                                }
                            }
                        )
                    )
                }
            }.ifFailure { failure ->
                Logger.error(failure, "failed to get editorial row")
                // The failure is logged and then reported exactly like an empty result.
                onResult(LabeledItem.SimpleLabeledItem(component.id))
            }
        }
    }

    /**
     * Suspends while resolving the provider and the tile status, then hands at most one effect to
     * onTile; it returns nothing to the click handler.
     */
    private suspend fun loadRow(
        onTile: (UiEffect) -> Unit,
        position: Int,
        tile: HighlightedTile,
        provider: ContentProviderId,
        componentLabel: List<AnalyticsEventParams>?
    ) {
        // Resolved before the status check, so the mapping call also happens for statuses that end
        // up ignored.
        val providerName = contentScreenTypeMapper.mapContentProvider(provider)
        // The status comes from the tile's broadcast range and availability range; any status
        // other than the four handled below sends no effect.
        when (
            highlightedTypeMapper.getVideoStatus(
                range = tile.broadcastRange,
                videoRange = tile.availabilityRange
            )
        ) {
            // Live tiles ask for RESTART streams only and use titled-tile analytics without the
            // editorial content-section dimension.
            ContentType.VIDEO_LIVE -> onTile(
                buildLiveTile(
                    position = position,
                    tile = tile,
                    providerName = providerName,
                    componentLabel = componentLabel
                )
            )

            // Past tiles use the default stream types and overlay analytics with the editorial
            // dimension appended.
            ContentType.VIDEO_PAST -> onTile(
                buildPastTile(
                    position = position,
                    tile = tile,
                    providerName = providerName,
                    componentLabel = componentLabel
                )
            )

            // Available for future events
            ContentType.VIDEO_FUTURE_AVAILABLE -> onTile(
                buildAvailableTile(
                    position = position,
                    tile = tile,
                    providerName = providerName,
                    componentLabel = componentLabel
                )
            )

            // Unavailable for future events
            ContentType.VIDEO_FUTURE_UNAVAILABLE -> onTile(
                buildUnavailableTile(
                    position = position,
                    tile = tile,
                    providerName = providerName,
                    componentLabel = componentLabel
                )
            )

            else -> { /* ignore */
            }
        }
    }

    /**
     * Same navigation as the past tile, but its analytics extras get no editorial content-section
     * dimension, unlike the unavailable and past builders.
     */
    private fun buildAvailableTile(
        position: Int,
        tile: HighlightedTile,
        providerName: ScreenType,
        componentLabel: List<AnalyticsEventParams>?,
    ) = UiEffect.NavigateEffect.PlainNavigateEffect(
        NavigationCommand.NavigateDetailFragment(
            playConfig = PlayConfig.createForContent(contentId = tile.id, preferredStreamTypes = StreamType.defaultTypes()),
        ),
        analyticsData = analyticsMapper.createOverlayTile(
            number = position,
            title = tile.title,
            subtitle = tile.subtitle,
            contentId = tile.id,
            destination = providerName,
            extras = componentLabel.orEmpty(),
        )
    )

    /**
     * Produces the same effect as buildPastTile: default stream types, overlay analytics and the
     * editorial dimension appended after the component's labels.
     */
    private fun buildUnavailableTile(
        position: Int,
        tile: HighlightedTile,
        providerName: ScreenType,
        componentLabel: List<AnalyticsEventParams>?,
    ) = UiEffect.NavigateEffect.PlainNavigateEffect(
        NavigationCommand.NavigateDetailFragment(
            playConfig = PlayConfig.createForContent(tile.id, preferredStreamTypes = StreamType.defaultTypes()),
        ),
        analyticsData = analyticsMapper.createOverlayTile(
            number = position,
            title = tile.title,
            subtitle = tile.subtitle,
            contentId = tile.id,
            destination = providerName,
            extras = componentLabel.orEmpty() +
                AnalyticsEventParams.ContentSectionDimension(ScreenRoute.Editorial.route)
        )
    )

    /**
     * The only builder that restricts streams to RESTART and the only one using createTitledTile
     * instead of createOverlayTile.
     */
    private fun buildLiveTile(
        position: Int,
        tile: HighlightedTile,
        providerName: ScreenType,
        componentLabel: List<AnalyticsEventParams>?,
    ) = UiEffect.NavigateEffect.PlainNavigateEffect(
        NavigationCommand.NavigateDetailFragment(
            playConfig = PlayConfig.createForContent(tile.id, preferredStreamTypes = listOf(StreamType.RESTART)),
        ),
        analyticsData = analyticsMapper.createTitledTile(
            number = position,
            title = tile.title,
            subtitle = tile.subtitle,
            contentId = tile.id,
            destination = providerName,
            extras = componentLabel.orEmpty()
        )
    )

    /**
     * Appending with plus keeps the component's labels first, followed by the editorial dimension
     * built from ScreenRoute.Editorial.route.
     */
    private fun buildPastTile(
        position: Int,
        tile: HighlightedTile,
        providerName: ScreenType,
        componentLabel: List<AnalyticsEventParams>?
    ) = UiEffect.NavigateEffect.PlainNavigateEffect(
        NavigationCommand.NavigateDetailFragment(
            playConfig = PlayConfig.createForContent(tile.id, preferredStreamTypes = StreamType.defaultTypes())
        ),
        analyticsData = analyticsMapper.createOverlayTile(
            number = position,
            title = tile.title,
            subtitle = tile.subtitle,
            contentId = tile.id,
            destination = providerName,
            extras = componentLabel.orEmpty() +
                AnalyticsEventParams.ContentSectionDimension(ScreenRoute.Editorial.route)
        )
    )
}
