/*
 * Wires the player screen's view models and helpers from an AppComponent and a TvAuthGraph, with
 * an app info and app config that a caller may replace. Construction first settles the config: the
 * one passed in, or else an ApiAppConfigRepository built here. It then builds the content-detail
 * repository, whose rating URL mapper reads that config, so the heartbeat, overlay and detail all
 * follow an override. The feature-flag provider, channel-visibility setter and stream Gson are
 * stored fields shared across calls. The stream, heartbeat, chapters, PIN, play-next and zapper
 * chains are built inside their methods, so each call makes new ones.
 */
package nl.norvovo.tv.app.di.tv

import api.response.ResponseMapper
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.di7.AppComponent
import app.flavor.ContentProviderIdMapper
import app.flavor.DateMapper
import app.format.TagFactory
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.RelativeDateMapper
import app.mapping.TimeFormatter
import app.mapping4.AppConfigMapper
import app.player.stream.PlaybackSessionFactory
import app.profile3.GetCachedProfile
import app.series.mapper.AgeRatingMapper
import app.series.mapper.ClassificationMapper
import app.series.mapper.NicamRatingMapper
import app.series.mapper.NicamUrlMapper
import app.ui.player.PlayerViewModel
import app.usecase.ContentFetcher
import content.detail.ContentDetailApi
import content.detail.ContentDetailRepository
import content.detail.ContentTypeMapper
import content.detail.DetailSeasonMapper
import content.detail.DetailSeriesMapper
import content.detail.GenreMapper
import network.init.AppConfigApi
import ads.AdvertisementProvider
import ads.OneTrustProvider
import ads.id.AdvertisingIdLoader
import advertisement.AdvertisementInfoIdProvider
import advertisement.TcfConsentProvider
import app.analytics4.AnalyticsEventTracker
import app.auth4.GetValidAccessTokenUseCase
import app.config2.DefaultFlagLookup
import app.config2.FeatureFlagProvider
import app.config2.OffPlainFlagLookup
import app.config2.OnFlagLookupWide
import app.config2.OnOnlyFlagLookup
import app.config2.ValueFlagLookup
import app.config2.VariantFlagLookup
import app.di.mapping.AssetMapper
import app.di.mapping.ContextMapper
import app.di.mapping.DrmMapper
import app.di.mapping.ErrorBodyMapper
import app.di.mapping.ErrorBodyTypeMapper
import app.di.mapping.FastForwardMapper
import app.di.mapping.HeaderMapMapper
import app.di.mapping.ItemMetadataMapper
import app.di.mapping.LowLatencyMapper
import app.di.mapping.ResolutionPolicy
import app.di.mapping.SourceTypeMapper
import app.di.mapping.StreamHandshakeMapper
import app.di.mapping.StreamResponseMapper
import app.di.mapping.StreamTypeMapper
import app.di.mapping.SubtitlesMapper
import app.di.repository.GetBooleanPreference
import app.di.repository.GetProfileState
import app.di.repository.ProfilePreferenceUpdater
import app.di.repository.SetChannelVisibility
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.heartbeat.api.HeartbeatApi
import app.platform.PlatformChecker
import app.player.stream.CastMetadataBuilder
import app.player.stream.PlayerConfigProvider
import app.player.stream.StreamDataLoader
import app.player3.ErrorMessageMapper
import app.stream.api.AssetTypeFactory
import app.stream.api.GsonFactory as StreamGsonFactory
import app.heartbeat.StreamTypeMapper as HeartbeatStreamTypeMapper
import app.stream.api.StreamApi
import app.stream.handshake.StreamRepository
import app.ui.player.PlayerStreamViewModel
import app.version.AppVersion
import app.watchnext.WatchNextProgressSaver
import app.watchnext.WatchNextRemover
import device.DeviceOsProvider
import heartbeat.HeartbeatScheduler
import heartbeatdata.HeartbeatService
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import player.ExoPlayerNameMapper
import player.PlayerStartPositionResolver
import player.StartPositionLabeler
import player.session.PlayerHeartbeatController
import throttle.Throttle
import app.epg2.EpgLocationsByChannelLoader
import app.epg2.EpgLocationsLoader
import app.format2.TitleFormatter
import cymefen.ZapperViewModel
import ixrilin.LiveNextMapper
import app.playnext.PlayNextMapper
import playnext.api.PlayNextApi
import playnext2.PlayNextFetcher
import playnext2.PlayNextUpdater
import rc.PlayNextRepository
import upnext.PlayNextViewModel
import app.account.AccountRepository
import app.account.ChaptersApi
import app.auth5.AccountLoader
import app.customer.CustomerPinUpdater
import app.customer.api.PinService
import app.customer.mapping.PinEntityFactory
import app.entity.EntityFactory
import app.player.stream.ChapterLoader
import app.player3.UpsellStateMapper
import chapters.ChaptersMapper
import content.ContentViewModel
import customer.PinRepository
import player.overlay.PlayerOverlayViewModel
import presentation.upsell.UpsellFeatureTitleColoredMapper
import presentation.upsell.UpsellFeatureTitleMapper
import presentation.upsell.UpsellHeaderMapper
import presentation.upsell.UpsellTitleMapper
import watchnext2.WatchNextHelper

/**
 * The TV player screen's part of the graph, on the sign-in chain of [TvAuthGraph]: the content
 * loader (the played item's detail), the stream side (handshake and Watch Next) and the heartbeat
 *, the chapters, the channel zapper on the guide's programmes, the overlays
 * and play next. TvComponents builds one per request.
 */
class TvPlayerGraph @JvmOverloads constructor(
    private val app: AppComponent,
    private val auth: TvAuthGraph,
    // The program the service hears from (name, version, platform) and its app config: the TV's unless the mobile player screen passes its own.
    private val appInfo: app.content.ApiAppInfo = auth.appInfo,
    appConfig: app.config2.AppConfigRepository? = null,
) {
    /**
     * Taken once from the auth graph and reused by the resource-based mappers, device providers
     * and Watch Next helper below.
     */
    private val context = auth.context
    /**
     * Shared by both PlaybackSessionFactory instances and by PlayerViewModel, so all of them read
     * the same cached profile.
     */
    private val profileType = GetCachedProfile(auth.cache)
    /**
     * The Elvis fallback applies only when appConfig is null. It then builds a v7 config
     * repository with the TV app name and version literals. A non-null argument replaces it
     * everywhere config is read: the detail's rating URL mapper, the heartbeat scheduler and the
     * overlay.
     */
    private val config = appConfig ?: ApiAppConfigRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
        AppConfigMapper(), appName = "androidtv", appVersionName = "5.9.10", appVersionCode = 739833,
    )
    /**
     * Must be initialised after config, because NicamUrlMapper reads AppConfigUseCase(config). The
     * two ImageUrlEntityMapper arguments are separate instances.
     */
    private val contentDetails = ContentDetailRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(8), ContentDetailApi::class),
        ResponseMapper(), ContentTypeMapper(), ContentProviderIdMapper(), GenreMapper(),
        DetailSeriesMapper(ImageUrlEntityMapper(ImageUrlMapper())), DetailSeasonMapper(),
        DateRangeMapper(auth.clock, DateMapper(), TimeFormatter()), RelativeDateMapper(), ImageUrlEntityMapper(ImageUrlMapper()),
        NicamRatingMapper(AgeRatingMapper(), NicamUrlMapper(AppConfigUseCase(config)), ClassificationMapper()),
    )

    /** The played item's detail as the player shows it (also the mobile player screen's). */
    fun playbackSessions() = PlaybackSessionFactory(profileType, ContentFetcher(contentDetails, auth.authGuard))

    /**
     * Builds its own PlaybackSessionFactory with the same arguments as playbackSessions() instead
     * of calling it. The two factories are separate objects, but both share contentDetails and
     * profileType.
     */
    fun playerViewModel() = PlayerViewModel(
        context.resources,
        PlaybackSessionFactory(profileType, ContentFetcher(contentDetails, auth.authGuard)),
        TagFactory(context), profileType,
    )

    /**
     * Stored once, so every flag lookup on the stream side queries one provider that goes through
     * authGuard. That includes the ValueFlagLookup passed to both the loader and the view model.
     */
    private val flags = FeatureFlagProvider(auth.featureFlags, auth.authGuard)
    /**
     * One setter built on auth.preferences and auth.getProfileId. The stream repository, the
     * stream loader, the player config provider and the zapper's by-channel loader all share it.
     */
    private val visibility = SetChannelVisibility(auth.preferences, auth.getProfileId)
    /**
     * Built once with AssetTypeFactory and used twice: by the stream Retrofit service and by
     * StreamResponseMapper. Responses and error bodies are therefore parsed with the same Gson
     * configuration.
     */
    private val streamGson = StreamGsonFactory(AssetTypeFactory()).createGson()

    /** The stream side; [PlayerStreamViewModel] is internal to the module, so it is handed out as a ViewModel. */
    fun playerStreamViewModel(): androidx.lifecycle.ViewModel {
        // One labeler is handed to both the stream repository and the cast metadata builder, so
        // both use the same instance.
        val labeler = StartPositionLabeler()
        // Maps stream handshake responses. Its date-range mapper is built from auth.clock like the
        // other date mappers in this graph.
        val handshakes = StreamHandshakeMapper(
            DrmMapper(), StreamTypeMapper(), AssetMapper(DateRangeMapper(auth.clock, DateMapper(), TimeFormatter())), SourceTypeMapper(),
            FastForwardMapper(), SubtitlesMapper(), HeaderMapMapper(), ItemMetadataMapper(ImageUrlMapper()), LowLatencyMapper(),
        )
        // Unlike the other services here, the stream API gets its own ApiServiceFactory, on a
        // Retrofit built from streamGson and a new OkHttp client. Its URL is written out rather
        // than formatted. It carries appInfo, so a passed-in app info reaches stream requests.
        val streams = StreamRepository(
            ApiServiceFactory(RetrofitFactory(streamGson, OkHttpFactory(context))).createService("https://api.streaming.example/v8/", StreamApi::class),
            StreamResponseMapper(ResponseMapper(), handshakes, ErrorBodyMapper(), streamGson, ErrorBodyTypeMapper()),
            visibility, appInfo, ContextMapper(), labeler, ResolutionPolicy(), OneTrustProvider(TcfConsentProvider(context)), AdvertisingIdLoader(context),
        )
        // Gathers what starting a stream needs: guarded repository access, device and player
        // names, profile state, flag lookups over the shared provider, and consent and
        // advertising-id providers. AppVersion here comes from literals, independent of appInfo.
        val loader = StreamDataLoader(
            auth.authGuard, DeviceOsProvider(context), ExoPlayerNameMapper(), streams,
            CastMetadataBuilder(GetValidAccessTokenUseCase(auth.cache, auth.clock), labeler), GetProfileState(auth.preferences), visibility,
            PlayerConfigProvider(visibility, OnFlagLookupWide(flags)), AppVersion("nl.norvovo.tv", "5.9.10", 739833),
            ValueFlagLookup(flags), VariantFlagLookup(flags), OffPlainFlagLookup(flags), GetBooleanPreference(auth.preferences),
            PlayerStartPositionResolver(), DefaultFlagLookup(flags), OnOnlyFlagLookup(flags), OneTrustProvider(TcfConsentProvider(context)),
            AdvertisementProvider(AdvertisementInfoIdProvider(AdvertisingIdLoader(context))), auth.ensureLoggedIn,
        )
        // One helper backs both the progress saver and the remover, so saving and removing go
        // through the same WatchNextHelper.
        val watchNext = WatchNextHelper(context)
        // Returned under the ViewModel type. Each call builds a new repository, loader and helper
        // chain.
        return PlayerStreamViewModel(
            auth.ensureLoggedIn, loader, AnalyticsEventTracker(app.syncListener()), playnext.di.ProviderWrapper(DeviceOsProvider(context)),
            PlatformChecker(), WatchNextProgressSaver(watchNext), WatchNextRemover(watchNext), ErrorMessageMapper(context),
            ProfilePreferenceUpdater(auth.getProfileId, auth.preferences), ValueFlagLookup(flags), TileMapper(ContentSectionMapper(), ErrorMapper()),
        )
    }

    /**
     * The heartbeat uses the v7 service. Its scheduler reads AppConfigUseCase(config), so it
     * follows a config passed to the constructor.
     */
    fun playerHeartbeatController(): PlayerHeartbeatController {
        val service = HeartbeatService(
            auth.apis.createService("https://api.streaming.example/v%s/".format(7), HeartbeatApi::class), ResponseMapper(), HeartbeatStreamTypeMapper(),
        )
        // Each controller gets its own Throttle instance.
        return PlayerHeartbeatController(HeartbeatScheduler(AppConfigUseCase(config), service, auth.authGuard), Throttle())
    }

    /**
     * Calls chapters(), so the content view model and outside callers get the same kind of loader,
     * with a new repository on each call.
     */
    fun contentViewModel() = ContentViewModel(ChapterLoader(chapters()))

    /** A video's chapter marks (the TV player's; the mobile player screen's too). */
    fun chapters() = AccountLoader(auth.authGuard, AccountRepository(
        auth.apis.createService("https://api.streaming.example/v%s/".format(7), ChaptersApi::class), ResponseMapper(), ChaptersMapper(),
    ))

    /**
     * The upsell mapper's title and header parts all read context.resources; only the coloured
     * feature-title mapper takes the context itself.
     */
    fun playerOverlayViewModel(): PlayerOverlayViewModel {
        val upsell = UpsellStateMapper(
            UpsellTitleMapper(context.resources),
            UpsellFeatureTitleMapper(context.resources, UpsellFeatureTitleColoredMapper(context)),
            UpsellHeaderMapper(context.resources),
            EntityFactory(),
        )
        // Uses pinCheck() and the graph's config, so the overlay sees the same app info and config
        // as the other player parts.
        return PlayerOverlayViewModel(upsell, pinCheck(), AppConfigUseCase(config), auth.ensureLoggedIn)
    }

    /** The account's PIN check (the overlay's; the mobile player screen's too). */
    fun pinCheck() = CustomerPinUpdater(
        PinRepository(auth.apis.createService("https://api.streaming.example/v%s/".format(7), PinService::class), ResponseMapper(), appInfo, PinEntityFactory()),
        auth.authGuard,
    )

    /**
     * Both guide loaders read auth.guide.repository through authGuard. Only the by-channel loader
     * also takes the shared visibility setter.
     */
    fun zapperViewModel() = ZapperViewModel(
        context.resources,
        EpgLocationsByChannelLoader(auth.authGuard, auth.guide.repository, visibility),
        EpgLocationsLoader(auth.authGuard, auth.guide.repository),
        LiveNextMapper(auth.clock, TitleFormatter()),
        AnalyticsEventTracker(app.syncListener()),
    )

    /**
     * One v7 play-next repository carrying appInfo is shared by the fetcher and updater built
     * here.
     */
    fun playNextViewModel(): PlayNextViewModel {
        val repository = PlayNextRepository(
            auth.apis.createService("https://api.streaming.example/v%s/".format(7), PlayNextApi::class), ResponseMapper(), appInfo,
            ImageUrlEntityMapper(ImageUrlMapper()),
        )
        return PlayNextViewModel(PlayNextFetcher(repository, auth.authGuard), PlayNextUpdater(repository, auth.authGuard), PlayNextMapper())
    }
}
