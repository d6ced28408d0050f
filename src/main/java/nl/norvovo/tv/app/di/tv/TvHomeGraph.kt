/*
 * Builds the TV home screen and its "see all" pages by hand over four repositories created at
 * construction: placement content, watchlist videos, user init and tracked series, each over a
 * service from auth.apis. Two requirement bundles carry the shared mappers, seriesRequirements for
 * series rows and videoRequirements for video rows. Each row factory pairs a bundle with one
 * guarded loader over a repository and, in most cases, the profile limit. homeViewModel calls
 * every factory function once, so each home view model gets new factories and loaders but shares
 * the graph's repositories. Each homeViewModel call also adds a new BackgroundTracker as an
 * observer of the process-wide lifecycle. dynamicOverviewViewModel builds its own page factories
 * over the same bundles and repositories, including a replay row that the home's factories do not
 * use.
 */
package nl.norvovo.tv.app.di.tv

import app.config2.UserInitCountFetcher
import app.dynamicrow.DynamicUrlRowFactory
import app.dynamicrow2.DynamicVideoRowFactory
import app.placement.newepisodes.NewEpisodesComponentFactory
import app.placement.recent.RecentItemsRowFactory
import app.placement.series.DynamicUrlSeriesRowFactory
import app.placement.tracked.TrackedSeriesPresenterFactory
import app.placement2.ContinueWatchingSectionFactory
import app.row.ReplayLoader
import app.ui.placement.VideoRowPlacementFactory
import app.watchlist.WatchlistPlacementFactory
import mellavo.DynamicOverviewViewModel
import androidx.lifecycle.ProcessLifecycleOwner
import api.PlacementApi
import app.auth4.ProfileChangeDetector
import app.config2.GetUserInit
import app.config2.UserInitStatusChecker
import app.di.repository.EpgRefresher
import app.di.repository.GetLastActiveTime
import app.di.repository.GetPreferenceForProfile
import app.di.repository.GetTimestampPreference
import app.di.repository.LastActiveSetter
import app.di.repository.SetChannelVisibility
import app.epg.detail.EpgDetailMapper
import epg.mapping.EpgLocationModelMapper
import app.epg2.EpgLocationsLoader
import app.feed.mapper.ComponentListMapper
import app.feed.mapper.LiveRowMapper
import app.feed.mapper.ComponentProvidersMapper
import app.feed.mapper.ContentProviderBackgroundMapper
import app.feed.mapper.ContentProviderInfoMapper
import app.feed.mapper.ContentProviderModelMapper
import app.feed.mapper.HighlightedItemBuilder
import app.feed.mapper.LiveMapper
import app.feed.mapper.SimpleComponentMapper
import app.format2.TitleFormatter
import app.ixrilin.LiveModelBuilder
import app.mapping3.ContentActionHandlerFactory
import app.mapping3.DisplayItemMapper
import app.profile3.CheckAuthenticated
import app.profile3.FetchProfile
import app.refresh2.UpdateScheduler
import app.row.SeriesLoader
import app.row.SwitchSettingLoader
import app.video.VideoStatusResolver
import editorial.EditorialRowLoaderFactory
import nl.norvovo.tv.presentation.ui.home.HomeViewModel
import updates.BackgroundTracker
import api.response.ResponseMapper
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.UserInitRepository
import app.errors2.ContentProviderMapper
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.mapper.editorial.EditorialTileMapper
import app.mapper.editorial.PersonalizedRowMapper
import app.entity.EntityFactory
import app.epg.mapping.EpgChannelMapper
import app.epg.mapping.EpgLocationMapper
import app.epg.mapping.EpgLocationsByChannelMapper
import app.epg.mapping.PersonalizedEpgChannelMapper
import app.epg.mapping.PersonalizedEpgLocationMapper
import app.mapping.DateTimeLabelMapper
import app.mapping.RelativeDateMapper
import app.feed.mapper.PlacementRowMapper
import app.feed.mapper.TileComponentMapper
import app.flavor.ContentProviderIdMapper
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
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.UserInitMapper
import app.newepisodes.NewEpisodesDataSourceFactory
import app.outage.OutagePresenterFactory
import app.overview.OverviewRequirements
import app.placement.providers.ComponentContentProvidersFactory
import app.placement.tiles.PlacementTileMapper
import app.placement3.ComponentFeatureMapper
import app.placement3.ComponentMovieFilter
import app.placement3.PreferredTagTypeMapper
import app.placement3.ShowInfoSubtitleMapper
import app.placement4.AnalyticsMapper
import app.placement4.ComponentMapper
import app.placement4.ParametersMapper
import app.placement4.PlacementMapper
import app.placement4.TileTypeMapper
import app.placement4.TypeMapper
import app.playback2.ContinueWatchingLoaderFactory
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.GetCachedProfile
import app.row.ItemLoader
import app.row.ProfileLimitProvider
import app.row.ProgramLoader
import app.row.RecommendationLoader
import app.row.TrailerLoader
import app.row.WatchHistoryLoader
import app.rows2.LegacyVideoRowSourceFactory
import app.series.placement.SeriesRowPlacementFactory
import app.series3.LegacySeriesRowFactory
import app.showtag.ShowTagMapper
import app.time.ContentPlayer
import app.timestamp.TimestampProvider
import app.video.query.IntPairLookup
import app.video.query.IntPairLookupWithDefault
import app.video.query.IntPairQuery
import app.video.query.SecondaryStringQuery
import app.video.repository.WatchlistVideoDataSource
import app.api.tiles.WatchlistApi
import app.watchlist.WatchlistRowSourceFactory
import component.rows.ComponentRowMapper
import content.PlacementContentRepository
import content.rows.ContentRowPlacementFactory
import db.TagTypeMapper
import format.UnitFormatter
import mapping.SeriesModelMapper
import network.init.UserInitApi
import series.AuthenticatedPagedSeriesFetcher
import series.row.SeriesRowRequirements
import seriesdata.TrackedSeriesApi
import seriesdata.TrackedSeriesRepository
import ui.color.TypeColorMapper
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/**
 * The TV home's rows on the sign-in chain of [TvAuthGraph]: the placement page's components
 * over the placements API, and the row loaders' factories that HomeViewModel picks by component
 * type (series, video, continue watching, watchlist, new episodes, tracked series, providers).
 * (live, editorial, series, video, continue watching, watchlist, new episodes, tracked series,
 * providers, outage), and the home's view model on them.
 */
class TvHomeGraph(private val auth: TvAuthGraph) {
    /**
     * These are read from auth once. guard wraps every loader and use case below, so all row
     * requests go through the same sign-in chain.
     */
    private val preferences = auth.preferences
    private val context = auth.context
    private val guard = auth.authGuard
    private val profileType = GetCachedProfile(auth.cache)
    /**
     * Built over the same cached profile reader and passed to each series, video, tracked series
     * and editorial row factory. The providers, live and outage factories do not take it.
     */
    private val limit = ProfileLimitProvider(profileType)
    private val stamps = TimestampProvider(auth.preferences)
    /**
     * A single VideoTileMapper instance feeds both content and videos, so placement and watchlist
     * video tiles are mapped by the same object with the same clock and timestamps.
     */
    private val videoTiles = VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), stamps, auth.clock)
    /**
     * The source for placementRows and most row loaders: program, trailer, recommendation, watch
     * history, series, replay and switch setting. app.placement4.ContentProviderMapper is written
     * out in full because the imported ContentProviderMapper is the app.errors2 one. The series
     * tile mapper and the editorial TileTypeMapper are qualified for the same reason. This service
     * uses its own host and version number.
     */
    private val content = PlacementContentRepository(
        auth.apis.createService("https://api.streaming-service.example/v%s/".format(9), PlacementApi::class),
        ResponseMapper(),
        PlacementMapper(ComponentMapper(TypeMapper(), AnalyticsMapper(), ParametersMapper(TileTypeMapper()), app.placement4.ContentProviderMapper(ContentProviderIdMapper(), stamps))),
        app.tile.mapper.SeriesTileMapper(ImageUrlEntityMapper(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), stamps),
        videoTiles,
        EpgLocationsByChannelMapper(
            PersonalizedEpgLocationMapper(
                EpgLocationMapper(
                    DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), DateTimeLabelMapper(RelativeDateMapper(), TimeFormatter()),
                    TagTypeMapper(), ImageUrlEntityMapper(ImageUrlMapper()),
                ),
                EntityFactory(),
            ),
            PersonalizedEpgChannelMapper(EpgChannelMapper(LogoUrlMapper(), stamps, TagTypeMapper()), EntityFactory()),
        ),
        PersonalizedRowMapper(EditorialTileMapper(app.mapper.editorial.TileTypeMapper(), DateRangeMapper(auth.clock, DateMapper(), TimeFormatter())), EntityFactory()),
        auth.appInfo,
    )
    /**
     * The only source for the continue watching, new episodes and watchlist rows. Each of those
     * rows reads it through a different query class, all over this one object.
     */
    private val videos = WatchlistVideoDataSource(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class),
        ResponseMapper(),
        videoTiles,
        auth.appInfo,
    )
    /**
     * Shared by the fetcher and refresher in videoRequirements, the GetUserInit in outageFactory
     * and the count fetcher in dynamicOverviewViewModel, so all of them work on the same
     * repository object.
     */
    private val userInit = UserInitRepository(
        ContentPlayer(),
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
        ResponseMapper(),
        UserInitMapper(ProgressMapMapper(ProgressItemMapper())),
        auth.appInfo,
    )
    /**
     * Read only through AuthenticatedPagedSeriesFetcher, by the tracked series row and by its "see
     * all" page factory.
     */
    private val trackedSeries = TrackedSeriesRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), TrackedSeriesApi::class),
        ResponseMapper(),
        app.tile.mapper.SeriesTileMapper(ImageUrlEntityMapper(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), stamps),
        auth.appInfo,
    )
    /**
     * A single TileMapper, stored under this name, is passed to both requirement bundles, to
     * liveFactory and editorialFactory, and to homeViewModel.
     */
    private val analytics = TileMapper(ContentSectionMapper(), ErrorMapper())
    /**
     * One SeriesModelMapper is given to the series bundle and to both
     * app.feed.mapper.SeriesTileMapper instances in it, one inside TileComponentMapper and one
     * passed directly.
     */
    private val seriesModels = SeriesModelMapper(LogoResolver(), TagFactory(context))
    /**
     * Unlike the getter in the detail graph, this is stored, so videoRequirements and the video
     * models inside it share one ContentItemMapper for the graph's lifetime.
     */
    private val contentItems = ContentItemMapper(
        ChildAwareLabelFormatter(context, profileType), ProgramLabelFormatter(context, profileType), TagFactory(context), LogoResolver(),
        UnitFormatter(context), profileType, auth.clock, ProgressPercentageMapper(auth.clock), TypeColorMapper(),
    )
    private val seriesRequirements = SeriesRowRequirements(
        TileComponentMapper(context.resources, app.feed.mapper.SeriesTileMapper(seriesModels), PlacementTileMapper(), ShowTagMapper()),
        seriesModels, profileType, analytics, ContentProviderMapper(), PreferredTagTypeMapper(), ShowInfoSubtitleMapper(),
        app.feed.mapper.SeriesTileMapper(seriesModels), ShowTagMapper(),
    )
    /**
     * run keeps videoModels local while letting the same instance go to both PlacementRowMapper
     * and OverviewRequirements. The bundle gets its own UserInitFetcher and UserInitRefresher in
     * addition to the ones inside PlacementRowMapper, and all of them wrap the one userInit.
     */
    private val videoRequirements = run {
        val videoModels = app.feed.mapper.VideoTileMapper(contentItems)
        OverviewRequirements(
            context.resources,
            PlacementRowMapper(context.resources, videoModels, ComponentRowMapper(), UserInitFetcher(userInit, guard), UserInitRefresher(userInit, guard)),
            contentItems, profileType, analytics, ContentProviderMapper(), ComponentFeatureMapper(), ComponentMovieFilter(), videoModels,
            UserInitRefresher(userInit, guard), UserInitFetcher(userInit, guard), auth.clock,
        )
    }

    /** The placement page's components (HomeViewModel's getPlacementRows). */
    fun placementRows() = ItemLoader(guard, content)

    /**
     * Each call returns a new factory and ProgramLoader over content. seriesLegacyFactory below
     * differs only in its factory class and in using TrailerLoader.
     */
    fun seriesFactory() = SeriesRowPlacementFactory(seriesRequirements, ProgramLoader(content, guard), limit)

    fun seriesLegacyFactory() = LegacySeriesRowFactory(seriesRequirements, TrailerLoader(content, guard), limit)

    /**
     * rowsource.RowSourceFactory and placement4.ComponentFactory are named by package path without
     * imports. This row pages tracked series through trackedSeries rather than through placement
     * content.
     */
    fun trackedSeriesFactory(): rowsource.RowSourceFactory =
        placement4.ComponentFactory(seriesRequirements, AuthenticatedPagedSeriesFetcher(trackedSeries, guard), limit)

    /**
     * The video rows pair videoRequirements with a loader over content. The legacy variant uses
     * WatchHistoryLoader where this one uses RecommendationLoader.
     */
    fun videoFactory() = ContentRowPlacementFactory(videoRequirements, RecommendationLoader(content, guard), limit)

    fun videoLegacyFactory() = LegacyVideoRowSourceFactory(videoRequirements, WatchHistoryLoader(content, guard), limit)

    /**
     * This is the only row factory given two guarded queries over videos: IntPairQuery for the
     * items and SecondaryStringQuery alongside it.
     */
    fun continueWatchingFactory(): rowsource.RowSourceFactory =
        ContinueWatchingLoaderFactory(videoRequirements, IntPairQuery(videos, guard), limit, SecondaryStringQuery(videos, guard))

    /**
     * New episodes and watchlist both read videos through lookup classes, the watchlist through
     * the variant with a default. Their "see all" factories in dynamicOverviewViewModel use the
     * same lookup classes.
     */
    fun newEpisodesFactory() = NewEpisodesDataSourceFactory(videoRequirements, IntPairLookup(videos, guard), limit)

    fun watchlistFactory() = WatchlistRowSourceFactory(videoRequirements, IntPairLookupWithDefault(videos, guard), limit)

    /**
     * Private, and it builds a new LiveRowMapper on each call, so liveFactory and the
     * DisplayItemMapper in homeViewModel get separate instances. placement3.PlacementRowMapper is
     * qualified to tell it apart from the imported app.feed.mapper.PlacementRowMapper.
     */
    private fun liveRows() = LiveRowMapper(
        context.resources, placement3.PlacementRowMapper(),
        LiveMapper(LiveModelBuilder(context, auth.clock, TitleFormatter(), ProgressPercentageMapper(auth.clock))), TagFactory(context),
    )

    /**
     * The live row's loader also takes SetChannelVisibility over preferences and the current
     * profile id getter. The EpgRefresher in homeViewModel builds its own SetChannelVisibility
     * over the same preferences and getter. The EPG detail mapper here has its own
     * EpgLocationModelMapper.
     */
    fun liveFactory() = ContentActionHandlerFactory(
        SwitchSettingLoader(content, guard, SetChannelVisibility(preferences, auth.getProfileId)), liveRows(), analytics, ContentProviderMapper(),
        EpgDetailMapper(EpgLocationModelMapper(auth.clock, TagFactory(context))), auth.clock,
    )

    fun editorialFactory(): rowsource.RowSourceFactory {
        // One VideoStatusResolver goes both to the HighlightedItemBuilder and straight to the
        // factory, so both use the same clock-based resolver. app.video.ProgramLabelFormatter is
        // qualified because a different ProgramLabelFormatter is imported.
        val status = VideoStatusResolver(auth.clock)
        return EditorialRowLoaderFactory(
            SeriesLoader(content, guard), limit,
            ComponentListMapper(context.resources, HighlightedItemBuilder(status, app.video.ProgramLabelFormatter(context, auth.clock)), app.feed.mapper.ComponentRowMapper()),
            status, analytics, ContentProviderMapper(),
        )
    }

    /**
     * Built only from mappers. Unlike the other row factories, it gets no loader, guard or profile
     * limit.
     */
    fun providersFactory() = ComponentContentProvidersFactory(
        ComponentProvidersMapper(app.feed.mapper.ComponentMapper(), ContentProviderModelMapper(ContentProviderBackgroundMapper())),
    )

    fun outageFactory(): rowsource.RowSourceFactory {
        // A single GetUserInit is passed directly and inside UserInitStatusChecker, so the outage
        // row's fetch and its status check go through the same use case. auth.ensureLoggedIn is
        // passed both inside CheckAuthenticated and on its own, and FetchProfile reads
        // auth.profiles through the guard.
        val userInitFetcher = GetUserInit(userInit, guard)
        return OutagePresenterFactory(
            SimpleComponentMapper(app.mapper.ComponentRowMapper()), userInitFetcher, UserInitStatusChecker(userInitFetcher),
            GetTimestampPreference(preferences), LastActiveSetter(preferences), CheckAuthenticated(auth.ensureLoggedIn),
            FetchProfile(guard, auth.profiles), profileType, auth.ensureLoggedIn,
        )
    }

    /** The home (lansarix.HomeDynamicFragment): its rows by component type, their periodic updates and TV mode's live start. */
    fun homeViewModel() = HomeViewModel(
        placementRows(), profileType, ProfileChangeDetector(auth.cache), UpdateScheduler(auth.clock),
        editorialFactory(), providersFactory(), liveFactory(), videoFactory(), videoLegacyFactory(), seriesFactory(), seriesLegacyFactory(),
        continueWatchingFactory(), newEpisodesFactory(), watchlistFactory(), trackedSeriesFactory(),
        DisplayItemMapper(liveRows(), auth.clock, ProgressPercentageMapper(auth.clock)),
        EpgRefresher(
            auth.ensureLoggedIn, SetChannelVisibility(preferences, auth.getProfileId), GetLastActiveTime(preferences),
            GetPreferenceForProfile(auth.getProfileId, preferences), EpgLocationsLoader(guard, auth.guide.repository),
        ),
        auth.clock, analytics, ContentProviderMapper(), ContentProviderInfoMapper(ContentProviderBackgroundMapper()), outageFactory(),
        BackgroundTracker().also { ProcessLifecycleOwner.get().lifecycle.addObserver(it) },
    )

    /** A home row's "see all" page: the row's component a page at a time, by the same loaders as the home's rows. */
    fun dynamicOverviewViewModel() = DynamicOverviewViewModel(
        context.resources, app.errors2.ComponentMapper(ContentSectionMapper()), UserInitCountFetcher(userInit, guard),
        VideoRowPlacementFactory(videoRequirements, RecommendationLoader(content, guard)),
        DynamicVideoRowFactory(videoRequirements, WatchHistoryLoader(content, guard)),
        ContinueWatchingSectionFactory(videoRequirements, IntPairQuery(videos, guard)),
        NewEpisodesComponentFactory(videoRequirements, IntPairLookup(videos, guard)),
        WatchlistPlacementFactory(videoRequirements, IntPairLookupWithDefault(videos, guard)),
        RecentItemsRowFactory(videoRequirements, ReplayLoader(content, guard)),
        DynamicUrlRowFactory(seriesRequirements, TrailerLoader(content, guard)),
        DynamicUrlSeriesRowFactory(seriesRequirements, ProgramLoader(content, guard)),
        TrackedSeriesPresenterFactory(seriesRequirements, AuthenticatedPagedSeriesFetcher(trackedSeries, guard)),
    )
}
