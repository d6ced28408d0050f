package nl.norvovo.tv.app.di.tv

import api.PlacementApi
import api.response.ResponseMapper
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.UserInitRepository
import app.errors2.ContentProviderMapper
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.feed.mapper.PlacementRowMapper
import app.feed.mapper.TileComponentMapper
import app.flavor.ContentProviderIdMapper
import app.flavor.DateMapper
import app.format.LogoResolver
import app.format.TagFactory
import app.ixrilin.ProgressPercentageMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlMapper2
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
 * The TV home's rows (T11) on the sign-in chain of [TvAuthGraph]: the placement page's components
 * over the placements API, and the row loaders' factories that HomeViewModel picks by component
 * type (series, video, continue watching, watchlist, new episodes, tracked series, providers).
 * The live and editorial rows' loaders are not in the build yet, so the graph does not build
 * HomeViewModel itself.
 */
class TvHomeGraph(private val auth: TvAuthGraph) {
    private val context = auth.context
    private val guard = auth.authGuard
    private val profileType = GetCachedProfile(auth.cache)
    private val limit = ProfileLimitProvider(profileType)
    private val stamps = TimestampProvider(auth.preferences)
    private val videoTiles = VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), stamps, auth.clock)
    private val content = PlacementContentRepository(
        auth.apis.createService("https://api.streaming-service.example/v%s/".format(9), PlacementApi::class),
        ResponseMapper(),
        PlacementMapper(ComponentMapper(TypeMapper(), AnalyticsMapper(), ParametersMapper(TileTypeMapper()), app.placement4.ContentProviderMapper(ContentProviderIdMapper(), stamps))),
        app.tile.mapper.SeriesTileMapper(ImageUrlMapper2(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), stamps),
        videoTiles,
        auth.appInfo,
    )
    private val videos = WatchlistVideoDataSource(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class),
        ResponseMapper(),
        videoTiles,
        auth.appInfo,
    )
    private val userInit = UserInitRepository(
        ContentPlayer(),
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
        ResponseMapper(),
        UserInitMapper(ProgressMapMapper(ProgressItemMapper())),
        auth.appInfo,
    )
    private val trackedSeries = TrackedSeriesRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), TrackedSeriesApi::class),
        ResponseMapper(),
        app.tile.mapper.SeriesTileMapper(ImageUrlMapper2(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), stamps),
        auth.appInfo,
    )
    private val analytics = TileMapper(ContentSectionMapper(), ErrorMapper())
    private val seriesModels = SeriesModelMapper(LogoResolver(), TagFactory(context))
    private val contentItems = ContentItemMapper(
        ChildAwareLabelFormatter(context, profileType), ProgramLabelFormatter(context, profileType), TagFactory(context), LogoResolver(),
        UnitFormatter(context), profileType, auth.clock, ProgressPercentageMapper(auth.clock), TypeColorMapper(),
    )
    private val seriesRequirements = SeriesRowRequirements(
        TileComponentMapper(context.resources, app.feed.mapper.SeriesTileMapper(seriesModels), PlacementTileMapper(), ShowTagMapper()),
        seriesModels, profileType, analytics, ContentProviderMapper(), PreferredTagTypeMapper(), ShowInfoSubtitleMapper(),
        app.feed.mapper.SeriesTileMapper(seriesModels), ShowTagMapper(),
    )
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

    fun seriesFactory() = SeriesRowPlacementFactory(seriesRequirements, ProgramLoader(content, guard), limit)

    fun seriesLegacyFactory() = LegacySeriesRowFactory(seriesRequirements, TrailerLoader(content, guard), limit)

    fun trackedSeriesFactory(): rowsource.RowSourceFactory =
        placement4.ComponentFactory(seriesRequirements, AuthenticatedPagedSeriesFetcher(trackedSeries, guard), limit)

    fun videoFactory() = ContentRowPlacementFactory(videoRequirements, RecommendationLoader(content, guard), limit)

    fun videoLegacyFactory() = LegacyVideoRowSourceFactory(videoRequirements, WatchHistoryLoader(content, guard), limit)

    fun continueWatchingFactory(): rowsource.RowSourceFactory =
        ContinueWatchingLoaderFactory(videoRequirements, IntPairQuery(videos, guard), limit, SecondaryStringQuery(videos, guard))

    fun newEpisodesFactory() = NewEpisodesDataSourceFactory(videoRequirements, IntPairLookup(videos, guard), limit)

    fun watchlistFactory() = WatchlistRowSourceFactory(videoRequirements, IntPairLookupWithDefault(videos, guard), limit)
}
