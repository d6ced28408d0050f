/*
 * Builds the TV app's detail screens by hand: on construction it creates one set of repositories
 * (series detail, user init, watchlist videos, tracked series, EPG locations around a broadcast
 * and content detail), each over a service from auth.apis and a chain of mappers. The public
 * functions then assemble a view model on top of these. View models from the same graph share the
 * repository objects, but each call creates new use cases such as GetSeriesDetail or GetPlay, and
 * every use case wraps a repository with the one auth guard. Session, profile, clock and
 * preferences come from TvAuthGraph; AppComponent supplies only the analytics sync listener.
 */
package nl.norvovo.tv.app.di.tv

import api.response.ResponseMapper
import app.flavor.ContentProviderIdMapper
import app.player.stream.PlaybackSessionFactory
import app.usecase.ContentFetcher
import content.detail.ContentDetailApi
import content.detail.ContentDetailRepository
import content.detail.ContentTypeMapper
import content.detail.DetailSeasonMapper
import content.detail.DetailSeriesMapper
import content.detail.GenreMapper
import videodetails.NicamViewModel
import app.analytics4.AnalyticsEventTracker
import app.api.tiles.WatchlistApi
import app.config2.GetUserInit
import app.config2.UserInitLoader
import app.config2.UserInitStatusChecker
import app.epg.data.EpgLocationsRepository
import app.epg.detail.DetailItemBuilder
import app.epg.detail.EpgDetailMapper
import app.epg.detail.EpgDetailUiMapper
import app.epg.detail.EpgRowBuilder
import app.epg.detail.PlayConfigResolver
import app.epg.detail.ProgressTextFormatter
import app.epg.mapping.EpgChannelMapper
import app.epg.mapping.EpgLocationMapper
import app.epg.mapping.EpgLocationsByChannelMapper
import app.epg.mapping.PersonalizedEpgChannelMapper
import app.epg.mapping.PersonalizedEpgLocationMapper
import app.epg.mapping.ReferenceLocationsMapper
import app.epg2.EpgLocationsBeforeAndAfterLoader
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.format.BroadcasterSubtitleFormatter
import app.mapping.DateTimeLabelMapper
import app.mapping.RelativeDateMapper
import app.player.stream.ProgramGuideFetcher
import app.profile3.CheckAuthenticated
import app.tile.mapper.SeriesTileMapper
import app.video.query.PrimaryStringQuery
import app.video.query.StringSearch
import app.video.repository.WatchlistVideoDataSource
import detail.DetailViewModel
import duration.DurationFormatter
import epg.mapping.EpgLocationModelMapper
import presentation.upsell.UpsellButtonTextMapper
import presentation.upsell.UpsellDescriptionMapper
import presentation.upsell.UpsellMapper
import presentation.upsell.UpsellSeriesDescriptionMapper
import presentation.upsell.UpsellSeriesMapper
import remote.EpgApi
import series.AuthenticatedSeriesFetcher
import series.AuthenticatedSeriesLookup
import seriesdata.TrackedSeriesApi
import seriesdata.TrackedSeriesRepository
import seriesdetail.GetPlay
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.UserInitRepository
import app.di7.AppComponent
import app.entity.EntityFactory
import app.flavor.DateMapper
import app.format.LogoResolver
import app.format.TagFactory
import app.ixrilin.ProgressPercentageMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.mapping.TimeFormatter
import app.mapping2.ContentItemMapper
import app.mapping4.AppConfigMapper
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.UserInitMapper
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.GetCachedProfile
import app.series.episodes.SeriesEpisodesViewModel
import app.series.mapper.AgeRatingMapper
import app.series.mapper.BroadcasterMapper
import app.series.mapper.ClassificationMapper
import app.series.mapper.NicamRatingMapper
import app.series.mapper.NicamUrlMapper
import app.series.mapper.PlayButtonStateMapper
import app.series.mapper.SeasonMapper
import app.series.mapper.SeriesDetailMapper
import app.series.mapper.SeriesPlayMapper
import app.seriesdetail.SeriesDetailRepositoryImpl
import app.time.ContentPlayer
import app.timestamp.TimestampProvider
import db.TagTypeMapper
import format.UnitFormatter
import network.init.AppConfigApi
import network.init.UserInitApi
import norvovo.series.api.SeriesApi
import ui.color.TypeColorMapper
import usecases.GetEpisodes
import usecases.GetSeriesDetail
import usecases.GetSurroundingEpisodes
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/**
 * The TV program's series screens on the sign-in chain of [TvAuthGraph]: the seasons and episodes
 *. TvComponents builds one per request and asks it for the view model.
 */
class TvDetailGraph(private val app: AppComponent, private val auth: TvAuthGraph) {
    /**
     * These are read from auth once. Every use case and loader below takes guard, so its calls go
     * through the same sign-in chain.
     */
    private val context = auth.context
    private val guard = auth.authGuard
    /**
     * One GetCachedProfile over auth.cache is shared by the label formatters, the session factory
     * and all three view models, so they all read the profile from the same cache.
     */
    private val profileType = GetCachedProfile(auth.cache)
    private val stamps = TimestampProvider(auth.preferences)
    /**
     * Property initializers run in declaration order, so config must stay above series and
     * contentDetails, which both wrap it in an AppConfigUseCase for NicamUrlMapper. The API
     * version number goes into the base path through format. The app name and version fields are
     * fixed arguments to the repository.
     */
    private val config = ApiAppConfigRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
        AppConfigMapper(), appName = "androidtv", appVersionName = "5.9.10", appVersionCode = 739833,
    )
    /**
     * The same service object is passed twice to SeriesDetailRepositoryImpl, so it fills both of
     * that repository's API parameters.
     */
    private val seriesApi = auth.apis.createService("https://api.streaming.example/v%s/".format(7), SeriesApi::class)
    /**
     * Serves GetSeriesDetail, GetEpisodes and GetSurroundingEpisodes in the episodes screen and
     * GetSeriesDetail and GetPlay in detailViewModel. ResponseMapper handles the raw response.
     * SeriesDetailMapper builds the series, VideoTileMapper builds video tiles, and
     * SeriesPlayMapper combines the NICAM rating chain with the play button state.
     */
    private val series = SeriesDetailRepositoryImpl(
        seriesApi, seriesApi, ResponseMapper(),
        SeriesDetailMapper(LogoUrlMapper(), SeasonMapper(), EntityFactory(), BroadcasterMapper(LogoUrlMapper(), stamps), ImageUrlEntityMapper(ImageUrlMapper()), stamps),
        VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), stamps, auth.clock),
        SeriesPlayMapper(NicamRatingMapper(AgeRatingMapper(), NicamUrlMapper(AppConfigUseCase(config)), ClassificationMapper()), PlayButtonStateMapper()),
        auth.appInfo,
    )
    /**
     * There is one user init repository per graph. The fetcher, refresher, loader, status checker
     * and ProgramGuideFetcher in both view models all wrap this object, so a refresh through one
     * of them reaches the repository the others use.
     */
    private val userInit = UserInitRepository(
        ContentPlayer(),
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
        ResponseMapper(),
        UserInitMapper(ProgressMapMapper(ProgressItemMapper())),
        auth.appInfo,
    )
    /**
     * This is a getter, not a stored value: each read builds a new ContentItemMapper with new
     * formatters. Each seriesEpisodesViewModel call therefore gets its own instance.
     */
    private val contentItems
        get() = ContentItemMapper(
            ChildAwareLabelFormatter(context, profileType), ProgramLabelFormatter(context, profileType), TagFactory(context), LogoResolver(),
            UnitFormatter(context), profileType, auth.clock, ProgressPercentageMapper(auth.clock), TypeColorMapper(),
        )

    /**
     * Each call returns a new view model over the shared series and userInit repositories. It gets
     * two separate UserInit wrappers, a fetcher and a refresher, both over the same repository and
     * guard.
     */
    fun seriesEpisodesViewModel() = SeriesEpisodesViewModel(
        context.resources, GetSeriesDetail(series, guard), GetEpisodes(series, guard), GetSurroundingEpisodes(series, guard),
        UserInitFetcher(userInit, guard), contentItems, UserInitRefresher(userInit, guard),
    )

    // The programme / series / video detail on the same series, user init and sign-in chain.
    private val videos = WatchlistVideoDataSource(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class), ResponseMapper(),
        VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), stamps, auth.clock),
        auth.appInfo,
    )
    /**
     * Used only in detailViewModel, where AuthenticatedSeriesLookup and AuthenticatedSeriesFetcher
     * both wrap it.
     */
    private val trackedSeries = TrackedSeriesRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), TrackedSeriesApi::class), ResponseMapper(),
        SeriesTileMapper(ImageUrlEntityMapper(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), stamps), auth.appInfo,
    )
    /**
     * Location mapping is nested: EpgLocationMapper inside PersonalizedEpgLocationMapper is
     * grouped per channel with PersonalizedEpgChannelMapper, and ReferenceLocationsMapper sits on
     * top. This service uses a different host and version number from the others here. Only
     * EpgLocationsBeforeAndAfterLoader reads from it.
     */
    private val locationsAround = EpgLocationsRepository(
        auth.apis.createService("https://api.tvservice.example/v%s/".format(9), EpgApi::class), ResponseMapper(),
        ReferenceLocationsMapper(EpgLocationsByChannelMapper(
            PersonalizedEpgLocationMapper(
                EpgLocationMapper(
                    DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), DateTimeLabelMapper(RelativeDateMapper(), TimeFormatter()),
                    TagTypeMapper(), ImageUrlEntityMapper(ImageUrlMapper()),
                ),
                EntityFactory(),
            ),
            PersonalizedEpgChannelMapper(EpgChannelMapper(LogoUrlMapper(), stamps, TagTypeMapper()), EntityFactory()),
        )),
        auth.appInfo,
    )

    /**
     * Read only through ContentFetcher inside sessions. Its NICAM rating chain is a separate
     * instance from the one in series, although both go through config.
     */
    private val contentDetails = ContentDetailRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), ContentDetailApi::class),
        ResponseMapper(), ContentTypeMapper(), ContentProviderIdMapper(), GenreMapper(),
        DetailSeriesMapper(ImageUrlEntityMapper(ImageUrlMapper())), DetailSeasonMapper(),
        DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), RelativeDateMapper(), ImageUrlEntityMapper(ImageUrlMapper()),
        NicamRatingMapper(AgeRatingMapper(), NicamUrlMapper(AppConfigUseCase(config)), ClassificationMapper()),
    )
    /**
     * Also a getter, so videoDetailsViewModel and detailViewModel each get a new
     * PlaybackSessionFactory and ContentFetcher. Both still wrap the single contentDetails
     * repository.
     */
    private val sessions get() = PlaybackSessionFactory(profileType, ContentFetcher(contentDetails, guard))

    /** The video details dialog over the player: the playing content's details. */
    fun videoDetailsViewModel() = NicamViewModel(context.resources, sessions, profileType, TagTypeMapper(), TagFactory(context))

    /**
     * These locals are built once per call and deliberately passed in two places. miniEpg goes
     * into EpgDetailUiMapper and directly into DetailViewModel. epgLocations feeds both
     * EpgRowBuilder and EpgDetailMapper. watchlist, a UserInitLoader, goes to the UI mapper and
     * the view model. Each pair therefore works on the same instance, and splitting any of them
     * into separate constructions would give the two users separate objects.
     */
    fun detailViewModel(): DetailViewModel {
        val resources = context.resources
        val epgLocations = EpgLocationModelMapper(auth.clock, TagFactory(context))
        val miniEpg = EpgRowBuilder(epgLocations, TagFactory(context), auth.clock)
        val watchlist = UserInitLoader(userInit, guard)
        return DetailViewModel(
            resources, sessions, GetSeriesDetail(series, guard), GetPlay(series, guard),
            EpgDetailUiMapper(
                context, TagFactory(context), ProgressTextFormatter(context, DurationFormatter(), UnitFormatter(context), profileType), DurationFormatter(),
                miniEpg, UnitFormatter(context), profileType,
                UpsellMapper(UpsellButtonTextMapper(resources), UpsellDescriptionMapper(resources)),
                UpsellSeriesMapper(UpsellButtonTextMapper(resources), UpsellSeriesDescriptionMapper(resources)),
                auth.ensureLoggedIn, BroadcasterSubtitleFormatter(resources), watchlist, auth.clock,
            ),
            ProgramGuideFetcher(userInit, guard), EpgLocationsBeforeAndAfterLoader(locationsAround, guard), watchlist,
            PrimaryStringQuery(videos, guard), StringSearch(videos, guard), UserInitRefresher(userInit, guard),
            AuthenticatedSeriesLookup(trackedSeries, guard), AuthenticatedSeriesFetcher(trackedSeries, guard),
            DetailItemBuilder(profileType, auth.clock), miniEpg, AnalyticsEventTracker(app.syncListener()), profileType, auth.clock,
            TileMapper(ContentSectionMapper(), ErrorMapper()), EpgDetailMapper(epgLocations),
            UserInitStatusChecker(GetUserInit(userInit, guard)), CheckAuthenticated(auth.ensureLoggedIn), PlayConfigResolver(auth.clock),
        )
    }
}
