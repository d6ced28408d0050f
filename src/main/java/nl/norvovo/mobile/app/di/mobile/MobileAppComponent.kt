package nl.norvovo.mobile.app.di.mobile

import app.config2.ApiAppConfigRepository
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

/**
 * App-wide graph of the mobile program: the shared [AppComponent] plus one session component for
 * the whole process, and the repositories the mobile screens' view models use.
 */
class MobileAppComponent(parent: AppComponent) : AppComponent by parent {

    private val sessionComponent = SessionComponent()

    private val apiServiceFactory by lazy {
        ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(getContext())))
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
        MobileViewModelComponent(getContext(), appConfigRepository, preferencesRepository(), analyticsListener)
    }

    fun sessionComponent(): SessionComponent = sessionComponent

    fun viewModelComponent(): MobileViewModelComponent = viewModelComponent
}
