package nl.norvovo.tv.app.di.tv

import api.response.ResponseMapper
import app.analytics4.TvModeTracker
import app.auth2.AuthCacheCleaner
import app.auth3.AccessTokenErrorMapper
import app.auth4.AuthGuard
import app.auth4.GetBearerAccessTokenUseCase
import app.auth4.GetValidAccessTokenUseCase
import app.auth4.LogOutUseCase
import app.braze2.BrazeRepositoryImpl
import app.config4.FeatureFlagsRepositoryImpl
import app.repository.FeatureFlagsRepository
import app.di.repository.ClearPreferences
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SetChannelVisibility
import app.epg.EpgLocationsByChannelCacheRepository
import app.epg.TvGuideGraph
import app.logout2.LogoutUseCase
import app.mapping4.FeatureFlagMapper
import app.mapping4.FeatureFlagsResponseMapper
import app.profile3.ClearProfile
import app.profile3.RefreshProfile
import app.session.SessionResetter
import app.time.ContentPlayer
import app.time.ContentSource
import network.init.FeatureFlagsApi
import nl.norvovo.shared.data.infi.epg.cache.EpgLocationsByChannelCacheDataRepository
import placement5.PlacementRepositoryCleaner
import placementdomain.PlacementSource
import player.controls.ButtonMapper
import player.controls.PlayerControlsMapper
import player.controls.VideoMapper
import app.api.ProfileApi
import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.auth.AuthProfileGrantMapper
import app.auth.AuthUserGrantMapper
import app.auth.GrantErrorMapper
import app.auth2.RefreshTokenRepositoryImpl
import app.auth3.BearerTokenFormatter
import app.auth4.AuthSessionRestorer
import app.auth4.AuthSessionStore
import app.auth4.AutoSelectProfileUseCase
import app.auth4.ContinueAuthGrantForProfile
import app.auth4.EnsureLoggedInUseCase
import app.auth4.GetProfileIdUseCase
import app.auth4.GetRefreshTokenUseCase
import app.auth4.SubscriptionAuthorizer
import app.auth4.UpdateAuthUser
import app.config4.CurrentTimeRepositoryImpl
import app.content.ApiAppInfo
import app.customer.api.CustomerService
import app.customer.mapping.CustomerMapper
import app.di7.AppComponent
import app.flavor.DateMapper
import app.mapping4.TimestampMapper
import app.profile.mapper.ProfileErrorMapper
import app.profile.mapper.ProfileErrorsMapper
import app.profile.mapper.ProfileMapper
import app.profile.mapper.ProfileResponseHandler
import app.profile.mapper.ProfileTypeMapper
import app.profile.ProfileRepository
import app.profilegrant.ProfileGrantRepositoryImpl
import app.store.RetryWithCaching
import app.time.CurrentTimeHolder
import clock.CurrentTimeProvider
import customer.CustomerRepository
import device.DeviceOsProvider
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.CurrentTimeApi
import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheDataRepository
import nl.norvovo.shared.data.infi.profile.repository.ProfileRepositoryImpl
import nl.norvovo.shared.data.infi.profile.repository.ProfilesCacheDataRepository
import nl.norvovo.shared.data.infi.profile.repository.SelectedProfileCacheDataRepository

/**
 * The TV program's sign-in chain on the app-wide [AppComponent] (its auth cache and stored
 * settings): the server-corrected clock, the refresh grant, the customer's subscription check, the
 * profiles and the profile grant, behind the session restorer that [ensureLoggedIn] runs.
 * TvComponents builds one per component and asks it for the parts its view models take.
 */
class TvAuthGraph(private val app: AppComponent) {
    internal val context = app.getContext()
    internal val cache = app.authCache()
    internal val preferences = app.preferencesRepository()
    internal val gson = GsonFactory().createGson()
    internal val appInfo = ApiAppInfo(appName = "tv", appVersion = "1.0", platform = "androidtv")
    internal val apis = ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(context)))
    private val timeHolder = CurrentTimeHolder()
    internal val time = CurrentTimeRepositoryImpl(
        apis.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class),
        TimestampMapper(DateMapper()), ResponseMapper(), timeHolder, appInfo,
    )
    internal val clock = CurrentTimeProvider(time, timeHolder)
    internal val authApi = apis.createService("https://id.tvservice.example/", AuthApi::class)
    internal val grants = AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), gson)
    private val profileMapper = ProfileMapper(ProfileTypeMapper())
    val profiles: ProfileRepository = ProfileRepositoryImpl(
        apis.createService("https://api.streaming.example/v%s/".format(8), ProfileApi::class),
        profileMapper,
        ProfileResponseHandler(ResponseMapper(), profileMapper, ProfileErrorsMapper(ProfileErrorMapper()), gson),
        appInfo,
        RetryWithCaching(),
        ProfilesCacheDataRepository(context, gson),
        SelectedProfileCacheDataRepository(context, gson),
    )
    internal val customers = CustomerRepository(
        apis.createService("https://api.streaming.example/v%s/".format(7), CustomerService::class),
        ResponseMapper(),
        CustomerMapper(),
        appInfo,
        RetryWithCaching(),
        CustomerCacheDataRepository(context, gson),
    )
    internal val continueForProfile = ContinueAuthGrantForProfile(
        ProfileGrantRepositoryImpl(authApi, grants, ResponseMapper(), profileMapper, appInfo),
        BearerTokenFormatter(), profiles, AuthSessionStore(cache),
    )

    val getProfileId = GetProfileIdUseCase(cache, profiles)

    internal val restorer = AuthSessionRestorer(
        RefreshTokenRepositoryImpl(AuthClientIdMapper(), DeviceOsProvider(context), authApi, grants, ResponseMapper(), appInfo),
        SubscriptionAuthorizer(customers, UpdateAuthUser(cache, preferences), BearerTokenFormatter()),
        AutoSelectProfileUseCase(profiles, continueForProfile),
        continueForProfile,
        BearerTokenFormatter(),
        GetRefreshTokenUseCase(cache, preferences),
        getProfileId,
        preferences,
        cache,
    )

    val ensureLoggedIn = EnsureLoggedInUseCase(
        cache,
        preferences,
        restorer,
    )

    /**
     * Logs out: the grant, the refresh token and the profile's settings go, every cache of the
     * session is emptied (the placement rows cache among them), then the app's log-out listener
     * hears of it. The TV graph keeps no placements (v2) of its own yet, so there are none to drop.
     */
    val logOut by lazy {
        LogOutUseCase(
            getProfileId,
            cache,
            preferences,
            AuthCacheCleaner(ContentPlayer(), CustomerCacheDataRepository(context, gson)),
            LogoutUseCase(BrazeRepositoryImpl(context, PlayerControlsMapper(ButtonMapper(), VideoMapper())), preferences),
            app.logOutListener(),
            SessionResetter(),
            ClearProfile(profiles),
            RefreshProfile(profiles),
            TvModeTracker(ensureLoggedIn, app.syncListener(), SetChannelVisibility(preferences, getProfileId), ProfileSettingUpdater(preferences, getProfileId)),
            ClearPreferences(preferences),
            EpgLocationsByChannelCacheDataRepository(context, gson).let { locations ->
                object : EpgLocationsByChannelCacheRepository { override fun clear() { locations.clear(); guide.locations.clear() } }
            },
            PlacementRepositoryCleaner(nl.norvovo.shared.data.placement.caching.repository.PlacementRowsCacheDataRepository(context, gson), object : PlacementSource { override fun cancel() = Unit }),
        )
    }

    /** The guide's part of the graph: one per graph, so log out empties the cache the guide fills. */
    val guide by lazy { TvGuideGraph(app, this) }

    /** Runs the screens' calls with a valid token, restoring the session (or logging out) when it has lapsed. */
    val authGuard by lazy {
        AuthGuard(
            GetBearerAccessTokenUseCase(GetValidAccessTokenUseCase(cache, clock), BearerTokenFormatter()),
            preferences,
            restorer,
            AccessTokenErrorMapper(),
            logOut,
            app.restoreProfileFailureListener(),
        )
    }

    /** The feature flags of the signed-in account, fetched once per graph and kept for the lookups. */
    val featureFlags: FeatureFlagsRepository by lazy {
        FeatureFlagsRepositoryImpl(
            ContentSource(),
            apis.createService("https://api.streaming.example/v%s/".format(7), FeatureFlagsApi::class),
            appInfo, ResponseMapper(), FeatureFlagsResponseMapper(FeatureFlagMapper()),
        )
    }
}
