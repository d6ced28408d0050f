package nl.norvovo.mobile.app.di.mobile

import api.response.ResponseMapper
import app.api.ProfileApi
import app.customer.api.CustomerService
import app.auth.PasswordResetApi
import inbox.NotificationsApi
import app.config2.PlainFlagLookup
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import android.os.Build
import app.auth3.BearerTokenFormatter
import app.config2.ApiAppConfigRepository
import app.content.ApiAppInfo
import app.profile.ProfileRepository
import app.profile.mapper.ProfileErrorMapper
import app.profile.mapper.ProfileErrorsMapper
import app.profile.mapper.ProfileMapper
import app.profile.mapper.ProfileResponseHandler
import app.profile.mapper.ProfileTypeMapper
import app.store.RetryWithCaching
import nl.norvovo.shared.data.infi.profile.repository.ProfileRepositoryImpl
import nl.norvovo.shared.data.infi.profile.repository.ProfilesCacheDataRepository
import nl.norvovo.shared.data.infi.profile.repository.SelectedProfileCacheDataRepository
import app.config2.AppConfigRepository
import app.analytics3.FirebaseAnalyticsTracker
import app.di7.AppComponent
import app.sync.SyncListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import device.DeviceOsProvider
import player.ExoPlayerNameMapper
import app.mapping4.AppConfigMapper
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.AppConfigApi
import network.init.CurrentTimeApi
import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.auth.AuthProfileGrantMapper
import app.auth.AuthUserGrantMapper
import app.auth.GrantErrorMapper
import app.auth2.AuthLoginRepository
import app.auth4.UpdateAuthUser
import app.auth2.AuthCacheCleaner
import app.auth2.RefreshTokenRepositoryImpl
import app.auth3.AccessTokenErrorMapper
import app.auth4.AuthGuard
import app.auth4.AuthSessionRestorer
import app.auth4.AuthSessionStore
import app.auth4.AutoSelectProfileUseCase
import app.auth4.ContinueAuthGrantForProfile
import app.auth4.EnsureLoggedInUseCase
import app.auth4.GetBearerAccessTokenUseCase
import app.auth4.GetProfileIdUseCase
import app.auth4.GetRefreshTokenUseCase
import app.auth4.GetValidAccessTokenUseCase
import app.auth4.LogOutUseCase
import app.auth4.PasswordGrantAuthenticator
import app.auth4.ProfileAuthenticator
import app.profile.Profile
import app.auth4.SilentAuthRequest
import app.auth4.SubscriptionAuthorizer
import app.analytics4.TvModeTracker
import app.braze2.BrazeRepositoryImpl
import app.customer.mapping.CustomerMapper
import app.di.repository.ClearPreferences
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SetChannelVisibility
import app.epg.EpgLocationsByChannelCacheRepository
import app.logout2.LogoutUseCase
import app.profile3.ClearProfile
import app.profile3.RefreshProfile
import app.profilegrant.ProfileGrantRepositoryImpl
import app.session.SessionResetter
import app.time.ContentPlayer
import customer.CustomerRepository
import domain.PlacementRepository
import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheDataRepository
import nl.norvovo.shared.data.infi.epg.cache.EpgLocationsByChannelCacheDataRepository
import placement5.PlacementRepositoryCleaner
import placementdomain.PlacementSource
import player.controls.ButtonMapper
import player.controls.PlayerControlsMapper
import player.controls.VideoMapper
import result.Result
import result.valueOrNull
import app.config4.CurrentTimeRepositoryImpl
import app.flavor.DateMapper
import app.mapping4.TimestampMapper
import app.repository.PasswordGrantRepository
import app.time.CurrentTimeHolder
import clock.CurrentTimeProvider
import remote.EpgApi
import app.api.tiles.WatchlistApi

/**
 * App-wide graph of the mobile program: the shared [AppComponent] plus one session component for
 * the whole process, and the repositories the mobile screens' view models use.
 */
class MobileAppComponent(parent: AppComponent) : AppComponent by parent {

    /** Its user is the signed-in account's, from the customer grant that the auth cache holds. */
    private val sessionComponent = SessionComponent { authCache().getAuthCustomerGrant()?.customer?.userId?.toString() }

    private val gson by lazy { GsonFactory().createGson() }

    private val apiServiceFactory by lazy {
        ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(getContext())))
    }

    /** The account's profiles: listed, selected and cached. */
    val profileRepository: ProfileRepository by lazy {
        val profileMapper = ProfileMapper(ProfileTypeMapper())
        ProfileRepositoryImpl(
            apiServiceFactory.createService("https://api.streaming.example/v%s/".format(8), ProfileApi::class),
            profileMapper,
            ProfileResponseHandler(ResponseMapper(), profileMapper, ProfileErrorsMapper(ProfileErrorMapper()), gson),
            ApiAppInfo(appName = "android-mobile", appVersion = "1.0", platform = "android"),
            RetryWithCaching(),
            ProfilesCacheDataRepository(getContext(), gson),
            SelectedProfileCacheDataRepository(getContext(), gson),
        )
    }

    /**
     * The signed-in account's bearer header, from the customer grant the auth cache keeps (restored
     * through [authGuard] when it has lapsed); null when no one is signed in.
     */
    private suspend fun accountAuthorization(): String? =
        authGuard(SilentAuthRequest { token, _ -> Result.success(token) }).valueOrNull

    private val customerService by lazy {
        apiServiceFactory.createService("https://api.streaming.example/v%s/".format(7), CustomerService::class)
    }

    /** Stores the signed-in account's acceptance of the terms; nothing is sent when no one is signed in. */
    private suspend fun acceptTerms() {
        val authorization = accountAuthorization() ?: return
        customerService.acceptTerms(authorization, "android-mobile", "1.0", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, "")
    }

    private val passwordResetApi by lazy {
        apiServiceFactory.createService("https://id.tvservice.example/", PasswordResetApi::class)
    }

    /** Asks for a password-reset e-mail; true when the service took the request. */
    private suspend fun resetPassword(email: String): Boolean = passwordResetApi.resetPassword(email).isSuccessful

    internal val appInfo = ApiAppInfo(appName = "android-mobile", appVersion = "1.0", platform = "android")

    /** Grant expiry is reckoned by the server-corrected clock. */
    private val clock by lazy {
        val currentTimeHolder = CurrentTimeHolder()
        CurrentTimeProvider(
            CurrentTimeRepositoryImpl(
                apiServiceFactory.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class),
                TimestampMapper(DateMapper()),
                ResponseMapper(),
                currentTimeHolder,
                appInfo,
            ),
            currentTimeHolder,
        )
    }

    private val authApi by lazy { apiServiceFactory.createService("https://id.tvservice.example/", AuthApi::class) }

    private val grants by lazy {
        AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), gson)
    }

    /** The password grant. */
    private val passwordGrantRepository: PasswordGrantRepository by lazy {
        AuthLoginRepository(AuthClientIdMapper(), DeviceOsProvider(getContext()), authApi, grants, appInfo)
    }

    /** The signed-in account, whose subscription is checked on every grant. */
    private val customerRepository by lazy {
        CustomerRepository(customerService, ResponseMapper(), CustomerMapper(), appInfo, RetryWithCaching(), CustomerCacheDataRepository(getContext(), gson))
    }

    private val updateAuthUser by lazy { UpdateAuthUser(authCache(), preferencesRepository()) }

    private val subscriptionAuthorizer by lazy { SubscriptionAuthorizer(customerRepository, updateAuthUser, BearerTokenFormatter()) }

    private val continueForProfile by lazy {
        ContinueAuthGrantForProfile(
            ProfileGrantRepositoryImpl(authApi, grants, ResponseMapper(), ProfileMapper(ProfileTypeMapper()), appInfo),
            BearerTokenFormatter(), profileRepository, AuthSessionStore(authCache()),
        )
    }

    private val autoSelectProfile by lazy { AutoSelectProfileUseCase(profileRepository, continueForProfile) }

    /** Logs in with e-mail and password: the grant, the subscription check, then the profile. */
    private val passwordGrantAuthenticator by lazy {
        PasswordGrantAuthenticator(passwordGrantRepository, subscriptionAuthorizer, BearerTokenFormatter(), autoSelectProfile)
    }

    private val getProfileId by lazy { GetProfileIdUseCase(authCache(), profileRepository) }

    private val sessionRestorer by lazy {
        AuthSessionRestorer(
            RefreshTokenRepositoryImpl(AuthClientIdMapper(), DeviceOsProvider(getContext()), authApi, grants, ResponseMapper(), appInfo),
            subscriptionAuthorizer,
            autoSelectProfile,
            continueForProfile,
            BearerTokenFormatter(),
            GetRefreshTokenUseCase(authCache(), preferencesRepository()),
            getProfileId,
            preferencesRepository(),
            authCache(),
        )
    }

    val logOut: LogOutUseCase by lazy {
        val preferences = preferencesRepository()
        LogOutUseCase(
            getProfileId,
            authCache(),
            preferences,
            AuthCacheCleaner(ContentPlayer(), CustomerCacheDataRepository(getContext(), gson)),
            LogoutUseCase(BrazeRepositoryImpl(getContext(), PlayerControlsMapper(ButtonMapper(), VideoMapper())), preferences),
            logOutListener(),
            SessionResetter(),
            ClearProfile(profileRepository),
            RefreshProfile(profileRepository),
            userProperties,
            ClearPreferences(preferences),
            EpgLocationsByChannelCacheDataRepository(getContext(), gson).let { cache ->
                object : EpgLocationsByChannelCacheRepository { override fun clear() = cache.clear() }
            },
            // The mobile graph keeps no placement rows (v1); the home's placements (v2) are dropped.
            PlacementRepositoryCleaner(object : PlacementRepository { override fun clearCache() = Unit }, object : PlacementSource { override fun cancel() = homePlacements.cancel() }),
        )
    }

    /** The analytics user properties (signed in or not, the user, the profile), as the TV sets them at its start. */
    private val userProperties by lazy {
        TvModeTracker(EnsureLoggedInUseCase(authCache(), preferencesRepository(), sessionRestorer), analyticsListener,
            SetChannelVisibility(preferencesRepository(), getProfileId), ProfileSettingUpdater(preferencesRepository(), getProfileId))
    }

    /** Sets the user properties of who is signed in now, with the account's feature flags (their test groups). */
    private suspend fun reportUserProperties() =
        userProperties.reportTvModeState(false, authCache().getAuthCustomerGrant()?.customer, featureFlags.getFlags(false))

    /** Runs the screens' calls with a valid token, restoring the session (or logging out) when it has lapsed. */
    val authGuard: AuthGuard by lazy {
        AuthGuard(
            GetBearerAccessTokenUseCase(GetValidAccessTokenUseCase(authCache(), clock), BearerTokenFormatter()),
            preferencesRepository(),
            sessionRestorer,
            AccessTokenErrorMapper(),
            logOut,
            restoreProfileFailureListener(),
        )
    }

    val appConfigRepository: AppConfigRepository by lazy {
        ApiAppConfigRepository(
            apiServiceFactory.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
            AppConfigMapper(),
            appName = "android-mobile",
            appVersionName = "1.0",
            appVersionCode = 1,
        )
    }

    /** Screen views and events go to Firebase Analytics and the product-analytics client. */
    val analyticsListener: SyncListener by lazy {
        FirebaseAnalyticsTracker(
            FirebaseAnalytics.getInstance(getContext()),
            FirebaseCrashlytics.getInstance(),
            DeviceOsProvider(getContext()),
            ExoPlayerNameMapper(),
            MixpanelAPI(),
        )
    }

    /** The home's placement pages (v2). */
    private val homePlacements by lazy {
        homePlacementRepository(getContext(), preferencesRepository(), clock, ApiAppInfo(appName = "android-mobile", appVersion = "1.0", platform = "android"))
    }

    private val viewModelComponent by lazy {
        MobileViewModelComponent(getContext(), appConfigRepository, preferencesRepository(), analyticsListener, profileRepository, ::accountAuthorization,
            passwordGrantAuthenticator, ::acceptTerms, ::resetPassword,
            // The consent feature from the account's feature flags (off when they cannot be had).
            { PlainFlagLookup(featureFlags).resolve() },
            { activity -> OTPublishersHeadlessSDK(activity).showPreferenceCenterUI(activity) },
            apiServiceFactory.createService("https://api.streaming.example/v%s/".format(7), NotificationsApi::class),
            apiServiceFactory.createService("https://api.streaming.example/v%s/".format(7), EpgApi::class),
            apiServiceFactory.createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class),
            reminderRepository(),
            homePlacements,
            { logOut.logOut() },
            { getProfileId.execute().valueOrNull() }, authCache(),
            SeriesDetailGraph(apiServiceFactory, preferencesRepository(), clock, appConfigRepository, appInfo, authGuard, ::profileAuthorization) { viewModelComponent().watchlistIds() },
            VideoDetailsGraph(apiServiceFactory, appInfo, ::profileAuthorization, reminderRepository()),
            { featureFlags },
            MobileSearchGraph(apiServiceFactory, clock, appInfo, gson, preferencesRepository(), authGuard) { featureFlags },
            // The customer's acceptance of the terms (true when no one is signed in or it can't be read).
            { accountAuthorization()?.let { customerRepository.loadCustomerCached(it).valueOrNull?.isMinimalTermsAccepted } ?: true },
            // The selected profile's token (its own data), the sign-in to a chosen profile and the analytics user properties.
            ::profileAuthorization, ::logInProfile, ::reportUserProperties)
    }

    /** The selected profile's bearer header (the account's until a profile is chosen); null when no one is signed in. */
    private suspend fun profileAuthorization(): String? = authGuard { token, _ -> Result.success(token) }.valueOrNull

    /**
     * Signs in to the chosen profile with the profile grant, as the TV program does, so that the
     * service serves that profile to the calls made with [profileAuthorization]; the profile is kept
     * as the selected one.
     */
    private suspend fun logInProfile(profileId: String): Result<Profile> =
        when (val grant = ProfileAuthenticator(authGuard, continueForProfile).authenticate(profileId)) {
            is Result.Failure -> grant
            is Result.Success -> profileRepository.selectProfile(BearerTokenFormatter().toBearerHeader(grant.value.authUserGrant.accessToken), profileId)
        }

    // The account's feature flags (the player's live subtitles), fetched through the auth guard.
    private val featureFlags by lazy {
        app.config2.FeatureFlagProvider(
            app.config4.FeatureFlagsRepositoryImpl(
                app.time.ContentSource(),
                apiServiceFactory.createService("https://api.streaming.example/v%s/".format(7), network.init.FeatureFlagsApi::class),
                appInfo, ResponseMapper(), app.mapping4.FeatureFlagsResponseMapper(app.mapping4.FeatureFlagMapper()),
            ),
            authGuard,
        )
    }

    fun sessionComponent(): SessionComponent = sessionComponent

    fun viewModelComponent(): MobileViewModelComponent = viewModelComponent
}
