package nl.norvovo.mobile.app.di.mobile

import api.response.ResponseMapper
import app.api.ProfileApi
import app.customer.api.CustomerService
import app.auth.PasswordResetApi
import app.config2.PlainFlagLookup
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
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

    private val sessionComponent = SessionComponent()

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

    /** The signed-in account's bearer header, from the customer grant the auth cache keeps; null when no one is signed in. */
    private suspend fun accountAuthorization(): String? =
        authCache().getAuthCustomerGrant()?.authUserGrant?.accessToken?.let(BearerTokenFormatter()::toBearerHeader)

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

    /** The password grant; grant expiry is reckoned by the server-corrected clock. */
    private val passwordGrantRepository: PasswordGrantRepository by lazy {
        val appInfo = ApiAppInfo(appName = "android-mobile", appVersion = "1.0", platform = "android")
        val currentTimeHolder = CurrentTimeHolder()
        val clock = CurrentTimeProvider(
            CurrentTimeRepositoryImpl(
                apiServiceFactory.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class),
                TimestampMapper(DateMapper()),
                ResponseMapper(),
                currentTimeHolder,
                appInfo,
            ),
            currentTimeHolder,
        )
        AuthLoginRepository(
            AuthClientIdMapper(),
            DeviceOsProvider(getContext()),
            apiServiceFactory.createService("https://id.tvservice.example/", AuthApi::class),
            AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), gson),
            appInfo,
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

    private val viewModelComponent by lazy {
        MobileViewModelComponent(getContext(), appConfigRepository, preferencesRepository(), analyticsListener, profileRepository, ::accountAuthorization,
            passwordGrantRepository, UpdateAuthUser(authCache(), preferencesRepository()), ::acceptTerms, ::resetPassword,
            // No feature-flag source is in this graph yet (the flags repository is out of the
            // build), so the consent lookup's own fallback applies, as FeatureFlagProvider gives it
            // when the flags cannot be had.
            { PlainFlagLookup.DEFAULT },
            { activity -> OTPublishersHeadlessSDK(activity).showPreferenceCenterUI(activity) },
            apiServiceFactory.createService("https://api.streaming.example/v%s/".format(7), EpgApi::class),
            apiServiceFactory.createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class),
            reminderRepository())
    }

    fun sessionComponent(): SessionComponent = sessionComponent

    fun viewModelComponent(): MobileViewModelComponent = viewModelComponent
}
