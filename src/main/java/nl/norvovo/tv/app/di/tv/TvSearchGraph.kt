/*
 * Builds the v1 and v2 search view models. It also exposes some of its parts as internal fields,
 * which TvPlacementGraph reads to reuse the same guard, preferences, tile analytics, placements
 * and result cards. The search repository, user-init repository and feature-flag provider are
 * created once per instance. The placement repository is lazy and built on first read. resultCards
 * is a getter that makes a fresh card-mapper chain on every read. searchViewModel reads it twice,
 * once directly and once inside ContentTileMapper, so it holds two separate chains.
 */
package nl.norvovo.tv.app.di.tv

import api.response.ResponseMapper
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.auth4.ProfileChangeDetector
import app.config2.FeatureFlagProvider
import app.config2.OffFlagLookup
import app.config2.SecondOffFlagLookup
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.UserInitRepository
import app.contenttype.ContentTypeMapper
import app.di.mapping.ErrorBodyMapper
import app.di.repository.GetProfileItems
import app.di.repository.GetStringPreference
import app.di.repository.ProfileSettingSaver
import app.di.repository.ProfileValueWriter
import app.di.repository.RemoveRecentItem
import app.di.repository.SearchOptionSetter
import app.di.repository.UpdateProfileSetting
import app.di7.AppComponent
import app.entity.EntityFactory
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.flavor.DateMapper
import app.format.LogoResolver
import app.format.TagFactory
import app.ixrilin.ProgressPercentageMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.mapping.PersonalizedContentTileResponseMapper
import app.mapping.PersonalizedTileMapper
import app.mapping.RelativeDateMapper
import app.mapping.TimeFormatter
import app.mapping2.ContentItemMapper
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.UserInitMapper
import app.platform.PlatformChecker
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.GetCachedProfile
import app.resources.CountTextProvider
import app.row.mapper.ComponentListMapper
import app.row.mapper.ContentRowMapper
import app.row.mapper.DefaultErrorNotificationDisplayMapper
import app.row.mapper.ItemFactory
import app.row.mapper.PageStateMapper
import app.search.SearchViewModel
import app.search2.SearchApiProvider
import app.search3.SearchFilterOptionsFactory
import app.search3.SortOptionsProvider
import app.search4.SearchErrorMapper
import app.search4.SearchHighlighter
import app.search4.SortStateFactory
import app.search5.LegacySearch
import app.search5.SearchDispatcher
import app.search5.SearchEpisodes
import app.search5.SearchPrograms
import app.search5.SearchSeries
import app.search5.SearchSeriesProgramsMovies
import app.search5.SearchVideos
import app.sort.SortOptionFinder
import app.tile.mapper.PersonalizedRowMapper
import app.tile.mapper.SeriesTileMapper
import app.tiles.ContentTileMapper
import app.time.ContentPlayer
import app.timestamp.TimestampProvider
import app.video.mapping.TileDisplayMapper
import app.video.mapping.VideoListMapper
import db.TagTypeMapper
import device.DeviceOsProvider
import duration.DurationFormatter
import filters.ItemTileListSource
import filters.PlacementTileListSource
import format.UnitFormatter
import network.init.UserInitApi
import nl.norvovo.mobile.app.di.mobile.homePlacementRepository
import placement5.PlacementQuery
import placement5.PlacementSearcher
import placement5.PlacementUpdater
import playnext.di.ProviderWrapper
import search.searchRepository
import throttle.Throttle
import ui.color.TypeColorMapper
import ui.content.rows.SeriesTileItemMapper
import ui.content.rows.VideoRowMapper
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/**
 * The TV program's search: the v1 search's results and the v2 search on the sign-in chain of [TvAuthGraph]: the typed search and its
 * suggestions (search API), the explore rows (the "search" placement page), recent searches and the
 * stored sort option (the profile's preferences). TvComponents builds one per request.
 */
class TvSearchGraph(private val app: AppComponent, private val auth: TvAuthGraph) {
    /**
     * The context is read once; its resources are used for every resource-based mapper and
     * provider below.
     */
    private val context = auth.context
    private val resources = context.resources
    /**
     * Internal so TvPlacementGraph can pair its placement use cases with the same guard.
     */
    internal val guard = auth.authGuard
    /**
     * Internal because TvPlacementGraph's sort option setter and finder read it. Here, recent
     * searches and profile settings are also stored through it, keyed by profileId.
     */
    internal val prefs = auth.preferences
    private val profileId = auth.getProfileId
    /**
     * One timestamp provider, handed to the search repository factory.
     */
    private val stamps = TimestampProvider(prefs)
    /**
     * Read only by the two off-flag lookups of searchViewModel.
     */
    private val flags = FeatureFlagProvider(auth.featureFlags, guard)
    /**
     * One shared TileMapper instance. It goes into the result cards, the item tile list source and
     * the search view model, and TvPlacementGraph passes it on as well.
     */
    internal val tileAnalytics = TileMapper(ContentSectionMapper(), ErrorMapper())

    /**
     * Built by a top-level factory from the auth graph's API factory, clock, app info and Gson.
     * Every search use case below wraps this one repository with guard.
     */
    private val search = searchRepository(auth.apis, auth.clock, auth.appInfo, auth.gson, stamps)
    /**
     * lazy delays building the placement repository until its first read. After that, every access
     * here and in TvPlacementGraph returns the same instance.
     */
    internal val placements by lazy { homePlacementRepository(context, prefs, auth.clock, auth.appInfo) }
    /**
     * A v8 user-init repository for the result cards' fetcher and refresher; it is separate from
     * any other graph's instance.
     */
    private val userInit = UserInitRepository(
        ContentPlayer(),
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
        ResponseMapper(),
        UserInitMapper(ProgressMapMapper(ProgressItemMapper())),
        auth.appInfo,
    )
    /**
     * Every read builds a new ContentItemMapper and row mapper. The fresh chains still share
     * userInit, guard, tileAnalytics and auth.clock.
     */
    internal val resultCards: ui.content.rows.ContentRowMapper
        get() {
            // Created inside the getter, so each card chain gets its own cached-profile reader
            // over auth.cache.
            val profileType = GetCachedProfile(auth.cache)
            val items = ContentItemMapper(
                ChildAwareLabelFormatter(context, profileType), ProgramLabelFormatter(context, profileType), TagFactory(context), LogoResolver(),
                UnitFormatter(context), profileType, auth.clock, ProgressPercentageMapper(auth.clock), TypeColorMapper(),
            )
            // Fully qualified because the simple name ContentRowMapper is imported from
            // app.row.mapper and is used in searchViewModel.
            return ui.content.rows.ContentRowMapper(
                VideoRowMapper(items), SeriesTileItemMapper(TileDisplayMapper(context, LogoResolver(), TagFactory(context))),
                tileAnalytics, ContentTypeMapper(), auth.clock, UserInitFetcher(userInit, guard), UserInitRefresher(userInit, guard),
            )
        }

    /**
     * The v1 search. LegacySearch combines a series search and a video search, both guarded and on
     * the same repository.
     */
    fun searchContentViewModel() = tv.search.ContentViewModel(
        resources, LegacySearch(SearchSeries(search, guard), SearchVideos(search, guard)), ProviderWrapper(DeviceOsProvider(context)), PlatformChecker(),
    )

    /**
     * The v2 search. Typed queries go through SearchDispatcher over series, programs, movies and
     * episodes. Recent searches and profile settings are read from and written to prefs for
     * profileId. The placement searcher and tile source read placements, so this call creates the
     * lazy placement repository if nothing has yet.
     */
    fun searchViewModel() = SearchViewModel(
        resources,
        ProviderWrapper(DeviceOsProvider(context)),
        PlatformChecker(),
        RemoveRecentItem(profileId, prefs),
        GetProfileItems(profileId, prefs),
        ProfileValueWriter(profileId, prefs),
        SearchDispatcher(SearchSeriesProgramsMovies(search, guard), SearchEpisodes(search, guard)),
        resultCards,
        SearchErrorMapper(ErrorMapper()),
        AnalyticsEventTracker(app.syncListener()),
        VideoListMapper(),
        ProfileChangeDetector(auth.cache),
        ScreenTracker(app.syncListener()),
        SecondOffFlagLookup(flags),
        OffFlagLookup(flags),
        SearchPrograms(search, guard),
        SearchHighlighter(),
        tileAnalytics,
        SortOptionsProvider(resources),
        SearchFilterOptionsFactory(resources),
        PlacementSearcher(PlacementUpdater(guard, placements)),
        SortStateFactory(),
        ProfileSettingSaver(auth.ensureLoggedIn, prefs, profileId),
        UpdateProfileSetting(prefs, profileId),
        ItemTileListSource(
            PlacementQuery(guard, placements),
            ContentRowMapper(
                ContentTileMapper(resultCards), DefaultErrorNotificationDisplayMapper(resources), ItemFactory(), CountTextProvider(resources),
            ),
            tileAnalytics,
        ),
        PlacementTileListSource(ComponentListMapper()),
        PageStateMapper(),
        Throttle(),
        SearchOptionSetter(prefs),
        SortOptionFinder(GetStringPreference(prefs)),
    )
}
