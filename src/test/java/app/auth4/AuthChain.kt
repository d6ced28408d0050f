/*
 * Builds, for one test, the objects the TV program wires for authentication, all on the
 * Robolectric application and one SharedPreferences file named by the caller. Tests that use
 * different names therefore keep separate stored tokens. Fields are created top to bottom, and the
 * AuthCache, preferences and profile repository are passed into the restorer, the logout use case
 * and the guard. A grant or refresh token that a test stores is therefore what those objects are
 * handed. The guard is built last because it needs the finished LogOutUseCase.
 */
package app.auth4

import android.content.Context
import api.response.ResponseMapper
import app.api.ProfileApi
import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.auth.AuthProfileGrantMapper
import app.auth.AuthUserGrantMapper
import app.auth.GrantErrorMapper
import app.auth2.AuthLoginRepository
import app.auth2.RefreshTokenRepositoryImpl
import app.auth3.AccessTokenErrorMapper
import app.auth3.AuthCache
import app.auth3.BearerTokenFormatter
import app.content.ApiAppInfo
import app.customer.api.CustomerService
import app.customer.mapping.CustomerMapper
import customer.CustomerRepository
import app.mapper2.OptionMapper
import app.profile.mapper.ProfileErrorMapper
import app.profile.mapper.ProfileErrorsMapper
import app.profile.mapper.ProfileMapper
import app.profile.mapper.ProfileResponseHandler
import app.profile.mapper.ProfileTypeMapper
import app.profilegrant.ProfileGrantRepositoryImpl
import app.settings.AppSettings
import app.store.RetryWithCaching
import device.DeviceOsProvider
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.data.infi.profile.repository.ProfileRepositoryImpl
import nl.norvovo.shared.data.infi.profile.repository.ProfilesCacheDataRepository
import nl.norvovo.shared.data.infi.profile.repository.SelectedProfileCacheDataRepository
import nl.norvovo.shared.data.preferences.PreferencesDataRepository
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZonedDateTime
import result.Result
import session.LogOutListener
import session.RestoreProfileFailureListener
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.TvModeTracker
import app.auth2.AuthCacheCleaner
import app.config.Feature
import app.di.repository.ClearPreferences
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SetChannelVisibility
import app.logout2.LogoutUseCase
import app.profile3.ClearProfile
import app.profile3.RefreshProfile
import app.session.SessionResetter
import app.sync.SyncListener
import app.time.ContentPlayer
import marketing.BrazeRepository
import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheDataRepository
import placement5.PlacementRepositoryCleaner
import nl.norvovo.shared.data.infi.epg.cache.EpgLocationsByChannelCacheDataRepository
import nl.norvovo.shared.data.placement.caching.repository.PlacementRowsCacheDataRepository
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementCacheDataRepository
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementRepository

import app.di.mapping.ContentTypeMapper
import app.di.mapping.ErrorBodyMapper
import app.entity.EntityFactory
import app.flavor.DateMapper
import app.mapping.ContentTileMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.ItemTileListComponentResponseMapper
import app.mapping.PersonalizedContentTileResponseMapper
import app.mapping.PersonalizedTileMapper
import app.mapping.RelativeDateMapper
import app.mapping.TimeFormatter
import app.placement.mapper.ComponentEntityMapper
import app.placement.mapper.FilterMapper
import app.placement.mapper.FiltersComponentMapper
import app.placement.mapper.FiltersResponseMapper
import app.placement.mapper.HeaderComponentMapper
import app.placement.mapper.ItemTileListComponentMapper
import app.placement.mapper.LayoutTypeMapper
import app.placement.mapper.PlacementComponentItemMapper
import app.placement.mapper.PlacementComponentMapper
import app.placement.mapper.PlacementMapper
import app.placement.mapper.SortOptionMapper
import app.placement4.AnalyticsMapper
import app.placement4.UrlUtils
import app.timestamp.TimestampProvider
import db.TagTypeMapper
import duration.DurationFormatter
import placement.ComponentTypeAdapterFactory
import placement.PlacementApi
import placement.PlacementApiServiceFactory
import placement.PlacementGsonFactory
import placement.PlacementRetrofitFactory
import video.mapper.VideoCategoryTypeMapper
/**
 * The auth chain as the TV program builds it, against the server stand-in (started by the test and
 * named by the norvovo.api property): stored settings, the auth cache, the password grant, the
 * refresh grant, the profile grant, the customer (whose subscription is checked), the profiles repository and the
 * session restorer behind [AuthGuard].
 */
internal class AuthChain(prefsName: String) {
    /**
     * Robolectric's application; the preferences file and the context-based caches below are all
     * created on it.
     */
    val context: Context = RuntimeEnvironment.getApplication()
    val gson = GsonFactory().createGson()
    /**
     * A private preferences file named by the caller; PreferencesDataRepository reads and writes
     * the refresh token through it.
     */
    val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val preferences = PreferencesDataRepository(sharedPreferences, OptionMapper())
    /**
     * One in-memory grant cache, shared by UpdateAuthUser, GetProfileIdUseCase, AuthSessionStore,
     * GetRefreshTokenUseCase, the restorer, EnsureLoggedInUseCase, the guard's token use case and
     * LogOutUseCase. Tests seed it and read it back.
     */
    val cache = AuthCache()
    /**
     * The client identity given to each repository here that calls an API.
     */
    val appInfo = ApiAppInfo(appName = "tv", appVersion = "1.0", platform = "androidtv")

    /**
     * Real-time AppSettings for the grant mappers, GetValidAccessTokenUseCase and the placement
     * date range mapper.
     */
    private val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = currentTimeMillis()
        override fun getDurationMillis(): Long = currentTimeMillis()
    }
    /**
     * One factory and one OkHttp setup serve the identity, profile and customer services.
     * Placements get their own factory further down, with a separate Gson.
     */
    private val apis = ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(context)))
    private val authApi = apis.createService("https://id.tvservice.example/", AuthApi::class)
    /**
     * One grant repository, shared by the password login, the refresh and the profile grants, so
     * all three map responses and errors the same way.
     */
    private val grants = AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), gson)
    /**
     * Shared by the profile repository, its response handler and the profile grant repository.
     */
    private val profileMapper = ProfileMapper(ProfileTypeMapper())

    /**
     * Password login. Tests call it directly and put the returned grant into the cache themselves.
     */
    val login = AuthLoginRepository(AuthClientIdMapper(), DeviceOsProvider(context), authApi, grants, appInfo)
    /**
     * Profile service on v8, with its own caches for the profile list and the selected profile.
     * The restorer's auto-select and continuation, getProfileId and the logout's clear and refresh
     * steps all receive this same instance.
     */
    val profiles = ProfileRepositoryImpl(
        apis.createService("https://api.streaming.example/v%s/".format(8), ProfileApi::class),
        profileMapper,
        ProfileResponseHandler(ResponseMapper(), profileMapper, ProfileErrorsMapper(ProfileErrorMapper()), gson),
        appInfo,
        RetryWithCaching(),
        ProfilesCacheDataRepository(context, gson),
        SelectedProfileCacheDataRepository(context, gson),
    )

    /**
     * Customer service on v7. SubscriptionAuthorizer reads the customer through it when a session
     * is restored.
     */
    val customers = CustomerRepository(
        apis.createService("https://api.streaming.example/v%s/".format(7), CustomerService::class),
        ResponseMapper(),
        CustomerMapper(),
        appInfo,
        RetryWithCaching(),
        CustomerCacheDataRepository(context, gson),
    )
    /**
     * Maps a profile grant request through the identity API and the shared grants repository.
     */
    private val profileGrants = ProfileGrantRepositoryImpl(authApi, grants, ResponseMapper(), profileMapper, appInfo)
    /**
     * Takes the cache and preferences, and is handed to SubscriptionAuthorizer.
     */
    val updateAuthUser = UpdateAuthUser(cache, preferences)
    val getProfileId = GetProfileIdUseCase(cache, profiles)
    /**
     * This one instance is given to the restorer directly and also through
     * AutoSelectProfileUseCase, so both paths store the profile session through the same
     * AuthSessionStore on the shared cache.
     */
    val continueForProfile = ContinueAuthGrantForProfile(profileGrants, BearerTokenFormatter(), profiles, AuthSessionStore(cache))
    /**
     * Combines the refresh-token grant, the subscription check, profile auto-selection and
     * continuation, the stored refresh-token lookup and the profile id. It takes the shared
     * preferences and cache, which are where AuthGuardTest reads the refreshed grant.
     */
    val restorer = AuthSessionRestorer(
        RefreshTokenRepositoryImpl(AuthClientIdMapper(), DeviceOsProvider(context), authApi, grants, ResponseMapper(), appInfo),
        SubscriptionAuthorizer(customers, updateAuthUser, BearerTokenFormatter()),
        AutoSelectProfileUseCase(profiles, continueForProfile),
        continueForProfile,
        BearerTokenFormatter(),
        GetRefreshTokenUseCase(cache, preferences),
        getProfileId,
        preferences,
        cache,
    )
    /**
     * Wraps the restorer; the logout's TvModeTracker receives it.
     */
    val ensureLoggedIn = EnsureLoggedInUseCase(cache, preferences, restorer)
    /**
     * The guard's listener for failed profile restores; tests can reach it through this field.
     */
    val restoreProfileFailureListener = RestoreProfileFailureListener()

    /**
     * A function rather than a field initialiser, so the guard can be created at the very end,
     * once logOut exists.
     */
    private fun makeGuard(logOut: LogOutUseCase) = AuthGuard(
        GetBearerAccessTokenUseCase(GetValidAccessTokenUseCase(cache, clock), BearerTokenFormatter()),
        preferences,
        restorer,
        AccessTokenErrorMapper(),
        logOut,
        restoreProfileFailureListener,
    )

    /** What the log out told the analytics (logged in, TV mode state). */
    val reported = mutableListOf<Pair<Boolean, String>>()
    /**
     * Gson with the component type adapter, used for the v2 placement API, its cache and its three
     * response mappers.
     */
    private val placementGson = PlacementGsonFactory(ComponentTypeAdapterFactory()).createGson()
    /**
     * Timestamps backed by the shared preferences, used by the tile and component mappers.
     */
    private val stamps = TimestampProvider(preferences)
    /**
     * The analytics listener given to TvModeTracker. Events and screens are dropped, and request
     * appends its flag and second string to reported.
     */
    private val analytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) {
            reported += flag to second
        }
    }
    /**
     * A marketing repository with no user id and a logout that does nothing, which is enough for
     * LogoutUseCase.
     */
    private val braze = object : BrazeRepository {
        override val userId: String? = null
        override fun logout() = Unit
    }
    // The guide's location cache, the placement rows (v1) and the placements (v2) as the TV graph keeps them.
    private val epgLocationsCache = EpgLocationsByChannelCacheDataRepository(context, gson)
    private val placementsV1 = PlacementRowsCacheDataRepository(context, gson)
    /**
     * The v2 placement repository with its whole tile-mapping chain. Here it is only passed to
     * PlacementRepositoryCleaner for the logout.
     */
    private val placementsV2 = placementGson.let { pg ->
        val tiles = PersonalizedTileMapper(
            ContentTileMapper(
                VideoCategoryTypeMapper(), DateMapper(), ImageUrlEntityMapper(ImageUrlMapper()), TagTypeMapper(), DurationFormatter(),
                RelativeDateMapper(), TimeFormatter(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock,
            ),
            EntityFactory(),
        )
        // Placement service on v9. The same placement Gson feeds its cache and its response
        // mappers.
        PlacementRepository(
            PlacementApiServiceFactory(PlacementRetrofitFactory(pg, OkHttpFactory(context)))
                .createService(String.format("https://api.streaming-service.example/v%s/", 9), PlacementApi::class),
            ResponseMapper(),
            PlacementMapper(
                ComponentEntityMapper(
                    PlacementComponentMapper(PlacementComponentItemMapper(stamps)),
                    ItemTileListComponentMapper(LayoutTypeMapper(), SortOptionMapper(), AnalyticsMapper()),
                    HeaderComponentMapper(stamps),
                    FiltersComponentMapper(LayoutTypeMapper(), SortOptionMapper(), AnalyticsMapper()),
                )
            ),
            PlacementCacheDataRepository(context, pg), RetryWithCaching(), appInfo, UrlUtils(),
            PersonalizedContentTileResponseMapper(ResponseMapper(), ErrorBodyMapper(), pg, ContentTypeMapper(), tiles),
            ItemTileListComponentResponseMapper(ResponseMapper(), ErrorBodyMapper(), pg, ContentTypeMapper(), tiles),
            FiltersResponseMapper(ResponseMapper(), ErrorBodyMapper(), pg, ContentTypeMapper(), FilterMapper()),
        )
    }
    /**
     * Tests register a callback here to learn the error behind a logout.
     */
    val logOutListener = LogOutListener()
    /**
     * Receives the shared cache, preferences and profile repository, together with the cache
     * cleaners, the placement cleaner and TvModeTracker. A logout that the guard triggers
     * therefore acts on the same state the tests inspect, such as the stored refresh token.
     */
    val logOut = LogOutUseCase(
        getProfileId,
        cache,
        preferences,
        AuthCacheCleaner(ContentPlayer(), CustomerCacheDataRepository(context, gson)),
        LogoutUseCase(braze, preferences),
        logOutListener,
        SessionResetter(),
        ClearProfile(profiles),
        RefreshProfile(profiles),
        TvModeTracker(ensureLoggedIn, analytics, SetChannelVisibility(preferences, getProfileId), ProfileSettingUpdater(preferences, getProfileId)),
        ClearPreferences(preferences),
        epgLocationsCache,
        PlacementRepositoryCleaner(placementsV1, placementsV2),
    )
    /**
     * The last initialiser, so every dependency above exists when the guard is built.
     */
    val guard = makeGuard(logOut)
}
