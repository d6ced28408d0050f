/*
 * Wires the TV guide screen from the app graph and the sign-in graph. A single guide API service
 * and one channel mapper feed the location repository, the channel repositories and the view
 * model. The per-channel location loader, with its in-memory cache, is built once per graph. Each
 * view model built here reads and fills that same loader, so cached locations outlive any single
 * screen. Everything else in the view model is constructed fresh for each call to
 * epgChannelsViewModel.
 */
package app.epg

import api.response.ResponseMapper
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.di.repository.SetChannelVisibility
import app.di7.AppComponent
import app.entity.EntityFactory
import app.epg.data.EpgChannelsRepository
import app.epg.data.EpgDaysRepository
import app.epg.data.EpgRepository
import app.epg.data.MultiChannelEpgLoader
import app.epg.detail.EpgDetailMapper
import app.epg.mapper.EpgNoteMapper
import app.epg.mapping.ChannelDateKeyBuilder
import app.epg.mapping.ChannelPathListMapper
import app.epg.mapping.DateStringFormatter
import app.epg.mapping.DayRangeBuilder
import app.epg.mapping.EpgChannelMapper
import app.epg.mapping.EpgErrorMapper
import app.epg.mapping.EpgErrorsMapper
import app.epg.mapping.EpgLocationMapper
import app.epg.mapping.EpgLocationsByChannelMapper
import app.epg.mapping.EpgResponseMapper
import app.epg.mapping.PersonalizedEpgChannelMapper
import app.epg.mapping.PersonalizedEpgLocationMapper
import app.epg2.AuthenticatedEpgLocations
import app.epg2.EpgChannelsLoader
import app.epg2.EpgDayLoader
import app.epg2.EpgLocationsByChannelCache
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.analytics4.AnalyticsEventTracker
import app.flavor.DateMapper
import app.format.DayLabelFormatter
import app.format.TagFactory
import app.mapping.DateRangeMapper
import app.mapping.DateTimeLabelMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.mapping.RelativeDateMapper
import app.mapping.TimeFormatter
import app.mapping4.AppConfigMapper
import app.session.SessionChangeDetector
import app.time.CurrentTimeHolder
import app.timestamp.TimestampProvider
import db.TagTypeMapper
import device.DeviceOsProvider
import epg.mapping.EpgChannelsMapper
import epg.mapping.EpgLocationModelMapper
import epg.mapping.EpgStateBuilder
import epg.mapping.EpgStateMapper
import network.init.AppConfigApi
import nl.norvovo.shared.data.infi.epg.cache.EpgLocationsByChannelMemoryCache
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import playnext.di.ProviderWrapper
import remote.EpgApi

/**
 * The TV guide screen's part of the TV graph, on the sign-in chain of [auth]: the guide's API and
 * mappers, its per-channel location cache ([locations], to be cleared on log out) and the screen's
 * view model.
 */
class TvGuideGraph(private val app: AppComponent, private val auth: TvAuthGraph) {
    /**
     * Taken once from the app component; for AppComponentImpl this is the Application. It is used
     * by the channel-visibility device provider, the note mapper, the tag and day formatters and
     * the channels mapper.
     */
    private val context = app.getContext()
    /**
     * Built once per graph by the sign-in graph's service factory, with the API version formatted
     * into the base-address template. The repository, channelRepository() and the view model's
     * channel repository all share this service.
     */
    private val api = auth.apis.createService("https://api.tvservice.example/v%s/".format(9), EpgApi::class)
    /**
     * A single channel mapper used both inside the location mapping and by every
     * EpgChannelsRepository built here, so channels map the same way in both. Its timestamp
     * provider reads the app's shared preferences repository.
     */
    private val channels = PersonalizedEpgChannelMapper(EpgChannelMapper(LogoUrlMapper(), TimestampProvider(app.preferencesRepository()), TagTypeMapper()), EntityFactory())
    /** The guide's locations by channel (TV mode's live channel reads them too). */
    val repository = EpgRepository(
        api,
        EpgLocationsByChannelMapper(
            PersonalizedEpgLocationMapper(
                EpgLocationMapper(
                    DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()),
                    DateTimeLabelMapper(RelativeDateMapper(), TimeFormatter()),
                    TagTypeMapper(), ImageUrlEntityMapper(ImageUrlMapper()),
                ),
                EntityFactory(),
            ),
            channels,
        ),
        ChannelPathListMapper(), DateStringFormatter(), ResponseMapper(),
        EpgResponseMapper(ResponseMapper(), EpgErrorsMapper(EpgErrorMapper()), auth.gson), auth.appInfo,
    )

    /** The guide's locations per channel and day, kept while the program runs. */
    val locations = MultiChannelEpgLoader(repository, EpgLocationsByChannelMemoryCache(auth.clock, ChannelDateKeyBuilder()))

    /** The guide's channels (also those of a missing subscription feature, for the upsell screens). */
    fun channelRepository() = EpgChannelsRepository(api, ResponseMapper(), channels, auth.appInfo)

    /**
     * A new mapper each call, holding only the graph's context.
     */
    fun epgNoteMapper() = EpgNoteMapper(context)

    /**
     * Each call returns a new view model with new loaders and mappers. The shared `locations`
     * loader is passed in twice, through EpgLocationsByChannelCache and AuthenticatedEpgLocations,
     * so guide data cached by an earlier screen is reused.
     */
    fun epgChannelsViewModel(): EpgChannelsViewModel {
        // The app-config use case is built per view model on a separate config API service with
        // fixed app name and version values. Only the day loader receives it.
        val appConfig = AppConfigUseCase(ApiAppConfigRepository(
            auth.apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
            AppConfigMapper(), appName = "androidtv", appVersionName = "5.9.10", appVersionCode = 739833,
        ))
        // One location-model mapper, with the sign-in graph's clock and a TagFactory on the
        // context, is shared by EpgDetailMapper and EpgStateBuilder. Detail and state therefore
        // label the same location the same way.
        val models = EpgLocationModelMapper(auth.clock, TagFactory(context))
        // The channels loader gets its own EpgChannelsRepository, built like channelRepository()
        // from the same api and channel mapper. Channel visibility is set through the app's
        // preferences repository and auth.getProfileId. Analytics events go to the app component's
        // shared sync listener.
        return EpgChannelsViewModel(
            app.resources(),
            EpgDayLoader(appConfig, EpgDaysRepository(ProviderWrapper(DeviceOsProvider(context)), CurrentTimeHolder(), DayRangeBuilder(), auth.clock)),
            EpgChannelsLoader(auth.authGuard, EpgChannelsRepository(api, ResponseMapper(), channels, auth.appInfo), SetChannelVisibility(app.preferencesRepository(), auth.getProfileId)),
            EpgChannelsMapper(context, DayLabelFormatter(context), auth.clock),
            EpgLocationsByChannelCache(locations),
            auth.clock,
            AnalyticsEventTracker(app.syncListener()),
            EpgDetailMapper(models),
            SessionChangeDetector(),
            AuthenticatedEpgLocations(auth.authGuard, locations),
            TileMapper(ContentSectionMapper(), ErrorMapper()),
            EpgStateMapper(),
            EpgStateBuilder(models),
        )
    }
}
