/*
 * Builds the TV program's list and profile view models from an AppComponent and a TvAuthGraph.
 * Construction creates three network-backed sources and keeps them in fields: the watchlist video
 * source, the user-init repository and the tracked-series repository. Every view model this
 * instance returns therefore reads the same repositories. Each view-model method wraps those
 * sources in small use-case objects paired with the auth guard, so repository access goes through
 * the guard. The content-item mapper is a getter and is rebuilt on every read.
 */
package nl.norvovo.tv.app.di.tv

import api.response.ResponseMapper
import app.analytics4.AnalyticsEventTracker
import app.api.tiles.WatchlistApi
import app.auth4.ProfileChangeDetector
import app.config2.UserInitCountFetcher
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.UserInitRepository
import app.continuewatching.ContinueWatchingViewModel
import app.di7.AppComponent
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.feed.viewmodel.FeedViewModel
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
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.FetchProfile
import app.profile3.GetCachedProfile
import app.profileedit.DeleteProfile
import app.profileedit.GetProfile
import app.profileedit.ProfileEditViewModel
import app.profileedit.UpdateProfileDisplayName
import app.profile.viewmodel.ProfileCreateViewModel
import app.profile3.SaveProfile
import app.profiles2.ProfileItemMapper
import app.series.tracked.TrackedSeriesViewModel
import app.tile.mapper.SeriesTileMapper
import app.time.ContentPlayer
import app.timestamp.TimestampProvider
import app.video.query.IntPairLookupWithDefault
import app.video.query.IntPairQueryWithDefault
import app.video.query.SecondaryStringQuery
import app.video.query.StringLookup
import app.video.query.StringSearch
import app.video.repository.WatchlistVideoDataSource
import db.TagTypeMapper
import format.UnitFormatter
import mapping.SeriesModelMapper
import network.init.UserInitApi
import series.AuthenticatedPagedSeriesFetcher
import series.AuthenticatedSeriesFetcher
import seriesdata.TrackedSeriesApi
import seriesdata.TrackedSeriesRepository
import ui.color.TypeColorMapper
import ui.errors.ErrorMessageResolver
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper
import watchlist.WatchlistViewModel

/**
 * The TV program's personal lists and profile edit on the sign-in chain of [TvAuthGraph]: the
 * watchlist, the tracked series, the watch history with its removals and the
 * profile edit screen. TvComponents builds one per request and asks it for the view model.
 */
class TvListsGraph(private val app: AppComponent, private val auth: TvAuthGraph) {
    /**
     * Read from the auth graph once. The label formatters, tag factory and unit formatter below
     * all take this context.
     */
    private val context = auth.context
    private val guard = auth.authGuard
    /**
     * One cached-profile reader, shared by both label formatters and by ContentItemMapper, so they
     * all read the same auth.cache.
     */
    private val profileType = GetCachedProfile(auth.cache)
    /**
     * format fills the version into the base URL, so 8 gives ".../v8/". The watchlist, feed and
     * continue-watching view models all query this one source through guard.
     */
    private val videos = WatchlistVideoDataSource(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class),
        ResponseMapper(),
        VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), TimestampProvider(auth.preferences), auth.clock),
        auth.appInfo,
    )
    /**
     * Built once per graph. The watchlist and feed view models wrap this instance in their count
     * fetchers, fetchers and refreshers, so all of those readers and the refresher act on one
     * repository.
     */
    private val userInit = UserInitRepository(
        ContentPlayer(),
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
        ResponseMapper(),
        UserInitMapper(ProgressMapMapper(ProgressItemMapper())),
        auth.appInfo,
    )
    /**
     * The paged and unpaged series fetchers in trackedSeriesViewModel both wrap this instance.
     */
    private val trackedSeries = TrackedSeriesRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), TrackedSeriesApi::class),
        ResponseMapper(),
        SeriesTileMapper(ImageUrlEntityMapper(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), TimestampProvider(auth.preferences)),
        auth.appInfo,
    )
    /**
     * A getter rather than a stored value, so each access builds a new mapper chain. The watchlist
     * and feed view models each get their own ContentItemMapper, though both share auth.clock and
     * profileType.
     */
    private val contentItems
        get() = ContentItemMapper(
            ChildAwareLabelFormatter(context, profileType), ProgramLabelFormatter(context, profileType), TagFactory(context), LogoResolver(),
            UnitFormatter(context), profileType, auth.clock, ProgressPercentageMapper(auth.clock), TypeColorMapper(),
        )

    /**
     * Returns a new view model on every call, but its sources are this graph's shared fields. The
     * network-facing collaborators are paired with guard, while ProfileChangeDetector reads
     * auth.cache directly.
     */
    fun watchlistViewModel() = WatchlistViewModel(
        context, IntPairLookupWithDefault(videos, guard), UserInitCountFetcher(userInit, guard), UserInitFetcher(userInit, guard),
        contentItems, ProfileChangeDetector(auth.cache), StringSearch(videos, guard), UserInitRefresher(userInit, guard),
    )

    /**
     * Only context.resources is passed, not the context itself. The LogoResolver and TagFactory
     * here are new instances, separate from those inside contentItems.
     */
    fun trackedSeriesViewModel() = TrackedSeriesViewModel(
        context.resources, AuthenticatedPagedSeriesFetcher(trackedSeries, guard), SeriesModelMapper(LogoResolver(), TagFactory(context)),
        ProfileChangeDetector(auth.cache), AuthenticatedSeriesFetcher(trackedSeries, guard),
    )

    /**
     * Same user-init fetcher and refresher pairing as the watchlist. It uses
     * IntPairQueryWithDefault in place of the lookup and has no search or profile-change detector.
     */
    fun feedViewModel() = FeedViewModel(context, IntPairQueryWithDefault(videos, guard), UserInitFetcher(userInit, guard), contentItems, UserInitRefresher(userInit, guard))

    /**
     * Only reads the shared video source through two guarded queries; no user-init or mapping
     * objects are involved.
     */
    fun continueWatchingViewModel() = ContinueWatchingViewModel(context, StringLookup(videos, guard), SecondaryStringQuery(videos, guard))

    /**
     * The four profile use cases share guard and auth.profiles. A new analytics tracker is built
     * from app.syncListener() on each call.
     */
    fun profileEditViewModel() = ProfileEditViewModel(
        GetProfile(guard, auth.profiles), FetchProfile(guard, auth.profiles), UpdateProfileDisplayName(guard, auth.profiles), DeleteProfile(guard, auth.profiles),
        ProfileItemMapper(context), ErrorMessageResolver(context), auth.ensureLoggedIn, AnalyticsEventTracker(app.syncListener()),
        TileMapper(ContentSectionMapper(), ErrorMapper()),
    )

    /**
     * Same error resolver, analytics and tile-mapper wiring as the edit screen, but only the save
     * use case is wired.
     */
    fun profileCreateViewModel() = ProfileCreateViewModel(
        SaveProfile(guard, auth.profiles), ErrorMessageResolver(context), AnalyticsEventTracker(app.syncListener()), TileMapper(ContentSectionMapper(), ErrorMapper()),
    )
}
