/*
 * Builds a row of live channels for one placement component and turns taps on its tiles into
 * navigation effects. load fetches the live locations and, if a popular URL is set, the popular
 * locations at the same time, then hands the adapter either a mapped row or a SimpleLabeledItem
 * placeholder. The row mapper is given a callback per tile. A tap on a tile with programme data
 * goes through buildTileRow to a detail screen with an analytics tile. A tap on a tile without
 * programme data goes through openPlayer straight to the player.
 */
package app.mapping3

import app.analytics2.AnalyticsEventParams
import app.epg.detail.EpgDetailMapper
import app.epg.model2.EpgItem
import app.epg.model2.EpgLocationsByChannel
import app.errors2.ContentProviderMapper
import app.errors2.TileMapper
import app.feed.mapper.LiveRowMapper
import app.obnodor.LiveRowDisplay
import app.livelist.LiveModelKind
import logging.Logger
import app.navigation.NavigationCommand
import app.placement.SeriesRowPlacementItem
import playback.PlayStartPosition
import app.player5.StreamType
import result.Result
import result.onError
import app.row.SwitchSettingLoader
import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import app.ui.state.LabeledItem
import app.ui.state.UiEffect
import app.util.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

class ContentActionHandler(
    private val component: Component,
    private val unconfinedScope: CoroutineScope,
    private val contentProviderId: ContentProviderId,
    private val getEpgLocations: SwitchSettingLoader,
    private val liveRowMapper: LiveRowMapper,
    private val analyticsMapper: TileMapper,
    private val contentScreenTypeMapper: ContentProviderMapper,
    private val epgDetailModelMapper: EpgDetailMapper,
    private val dateTimeProvider: AppSettings
) : SeriesRowPlacementItem {

    override suspend fun load(
        item: LabeledItem?,
        onEffect: (UiEffect) -> Unit,
        adapterCallback: (LabeledItem) -> Unit,
        handleDispatchKeyEvent: () -> Unit
    ) {
        (item as? LiveRowDisplay)?.data
        // When the caller passes a SimpleLabeledItem placeholder, the adapter gets a mapped row at
        // once, before any network load starts.
        if (item is LabeledItem.SimpleLabeledItem) {
            adapterCallback(liveRowMapper.mapComponentAt(component, 10))
        }
        val liveUrl = component.parameters?.url ?: return
        unconfinedScope.launch {
            // Both async blocks are started before either is awaited, so the live and popular
            // loads run concurrently. Each uses its own subscription group, and the popular one
            // has the "_popular" suffix.
            val liveLocationsTask = async {
                getEpgLocations.loadSwitchSetting(
                    url = liveUrl,
                    subscriptionGroup = "_${component.id}",
                    withChannels = true,
                    withStreaming = true
                )
            }
            val popularLocationsTask = async {
                // The popular task yields null when no popular URL is configured, which the when
                // below maps to no popular data.
                val popularUrl = component.parameters?.popularChannelUrl
                    ?: return@async null

                getEpgLocations.loadSwitchSetting(
                    url = popularUrl,
                    subscriptionGroup = "_${component.id}_popular",
                    withChannels = false,
                    withStreaming = false
                )
            }
            val liveLocations = liveLocationsTask.await()
            // A failed popular load is only logged and treated like a missing one, so the live row
            // is still shown without popular tiles.
            val popularLocations = when (val result = popularLocationsTask.await()) {
                is Result.Failure -> {
                    Logger.w(result.error, "failed to retrieve popular tiles")
                    null
                }

                is Result.Success -> result.value
                null -> null
            }
            // The row appears only if the live load succeeds. A failure, or an empty location
            // list, gives the SimpleLabeledItem placeholder for this component.
            liveLocations.onSuccess { locations ->
                val listItem = if (locations.isEmpty()) {
                    LabeledItem.SimpleLabeledItem(component.id)
                } else {
                    liveRowMapper.mapLiveAndPopularModels(
                        component, locations, popularLocations
                    ) { index, model, type ->
                        unconfinedScope.launch {
                            val epg = model
                            // Without programme data the channel is opened in the player directly
                            if (epg == null) {
                                // locations is indexed with the callback's index, so for a tile
                                // without programme data that index must fall within the live
                                // locations list.
                                openPlayer(onEffect, locations[index])
                            } else {
                                buildTileRow(
                                    onEffect,
                                    index,
                                    epg,
                                    type,
                                    contentProviderId,
                                    component.analytics.orEmpty(),
                                    dateTimeProvider.saveSettings()
                                )
                            }
                        }
                    }
                }
                adapterCallback(listItem)
            }.onError {
                Logger.w(it, "failed to get live row")
                adapterCallback(LabeledItem.SimpleLabeledItem(component.id))
            }
        }
    }

    /**
     * Sends one PlainNavigateEffect. It carries a detail-fragment command built from a live
     * PlayConfig that prefers RESTART streams, and an analytics tile whose builder depends on the
     * row kind.
     */
    private suspend fun buildTileRow(
        onEffect: (UiEffect) -> Unit,
        index: Int,
        epg: EpgItem.EpgProgramme,
        type: LiveModelKind,
        id: ContentProviderId,
        tiles: List<Any?>,
        now: ZonedDateTime
    ) {
        val contentId = epg.contentId
        val programmeId = epg.id
        val playConfig = PlayConfig.create(
            isLive = true,
            isVod = epg.isVodReplaceable,
            contentId = contentId,
            locationId = programmeId,
            channelId = epg.channel.id,
            preferredStreamTypes = listOf(StreamType.RESTART),
            preferredStartPosition = PlayStartPosition.AutoPadding,
        )
        val epgDetailModel = epgDetailModelMapper.createDetailModel(
            playConfig = playConfig,
            epgLocation = epg,
            now = now
        )
        val navigationCommand = NavigationCommand.NavigateDetailFragment(epgDetail = epgDetailModel)
        // Because this when is used as an expression, it must cover every LiveModelKind, so a new
        // kind needs a branch here.
        val shared = when (type) {
            LiveModelKind.REGULAR -> {
                analyticsMapper.createTitledTile(
                    number = index,
                    title = epg.title,
                    genres = epg.genres,
                    subtitle = epg.subtitle,
                    contentId = contentId,
                    id = programmeId,
                    destination = contentScreenTypeMapper.mapContentProvider(id),
                    extras = tiles.filterIsInstance<AnalyticsEventParams>()
                )
            }

            LiveModelKind.POPULAR -> {
                analyticsMapper.createItemTile(
                    number = index,
                    title = epg.title,
                    subtitle = epg.subtitle,
                    contentId = contentId,
                    id = programmeId,
                    genres = epg.genres,
                    destination = contentScreenTypeMapper.mapContentProvider(id),
                    extras = listOf(AnalyticsEventParams.ChannelIdAttribute(epg.channel.id)) + tiles.filterIsInstance<AnalyticsEventParams>()
                )
            }
        }
        onEffect(
            UiEffect.NavigateEffect.PlainNavigateEffect(
                navigationCommand,
                shared
            )
        )
    }

    /**
     * Used when a tile has no programme. It builds a channel-only PlayConfig and navigates to the
     * player with no shared tile (null).
     */
    private fun openPlayer(onEffect: (UiEffect) -> Unit, location: EpgLocationsByChannel) {
        val playConfig = PlayConfig.createForChannel(
            channelId = location.channel.id,
            preferredStreamTypes = listOf(StreamType.RESTART),
            preferredStartPosition = PlayStartPosition.AutoPadding,
        )
        val navigationCommand = NavigationCommand.NavigatePlayerFragment(playConfig)
        onEffect(
            UiEffect.NavigateEffect.PlainNavigateEffect(
                navigationCommand,
                null
            )
        )
    }
}
