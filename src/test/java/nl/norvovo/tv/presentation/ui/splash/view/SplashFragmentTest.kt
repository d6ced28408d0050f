package nl.norvovo.tv.presentation.ui.splash.view

import android.app.Application
import android.os.Looper
import api.response.ResponseMapper
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.account.AccountViewModel
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics4.TvModeTracker
import app.analytics5.AnalyticsViewModel
import app.auth4.AuthChain
import app.config.ConfigurableFeature
import app.config2.OffPlainFlagLookup
import app.config2.PlainFlagLookup
import app.features.SurroundSoundFeatures
import app.features.WhatsNewMapper
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.whatsnew2.GetWhatsNewUseCase
import app.whatsnew2.WhatsNewSeenWriter
import app.whatsnew3.WhatsNewViewModel
import component.ComponentHolder
import component.testComponent
import consent.onetrust.BannerManager
import consent.onetrust.OneTrustConfig
import device.DeviceOsProvider
import androidx.fragment.app.FragmentActivity
import network.WhatsNewApi
import org.robolectric.Robolectric
import playnext.di.ProviderWrapper
import ui.start.NavigationViewModel
import whatsnew.WhatsNewRepository
import app.config.Feature
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.config2.CurrentTimeFetcher
import app.config2.FeatureFlagProvider
import app.config2.UserInitFetcher2
import app.config4.CurrentTimeRepositoryImpl
import app.di.repository.GetLastActiveTime
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SetChannelVisibility
import app.di.repository.StaleProfileCleaner
import app.flavor.DateMapper
import app.mapping4.AppConfigMapper
import app.mapping4.TimestampMapper
import app.recommendation.RecommendationSync
import app.repository.FeatureFlagsRepository
import app.repository.UserInitRepository
import app.startup.MigratingStartupUseCase
import app.sync.SyncListener
import app.time.CurrentTimeHolder
import java.lang.reflect.Proxy
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.AppConfigApi
import network.init.CurrentTimeApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.NorvovoServer
import watchnext.WatchNextCleaner

/** The TV splash screen against the server stand-in: the app config, then, with nobody logged in, the link screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val chain = AuthChain("tv-splash-test")
    private val apis = ApiServiceFactory(RetrofitFactory(chain.gson, OkHttpFactory(chain.context)))
    private val time = CurrentTimeRepositoryImpl(
        apis.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class),
        TimestampMapper(DateMapper()), ResponseMapper(), CurrentTimeHolder(), chain.appInfo,
    )
    private val config = ApiAppConfigRepository(
        apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
        AppConfigMapper(), appName = "androidtv", appVersionName = "1.0", appVersionCode = 1,
    )
    private val noAnalytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) = Unit
    }

    // Nobody logged in asks neither the user init nor the feature flags.
    private inline fun <reified T> notAsked(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> throw IllegalStateException("not asked: ${method.name}") } as T

    private val tracker = TvModeTracker(
        chain.ensureLoggedIn, noAnalytics,
        SetChannelVisibility(chain.preferences, chain.getProfileId), ProfileSettingUpdater(chain.preferences, chain.getProfileId),
    )
    private val accountViewModel = AccountViewModel(
        chain.context,
        AppConfigUseCase(config),
        RecommendationSync(WatchNextCleaner(chain.context)),
        chain.restorer,
        chain.logOut,
        CurrentTimeFetcher(time),
        tracker,
        GetLastActiveTime(chain.preferences),
        MigratingStartupUseCase(
            UserInitFetcher2(notAsked<UserInitRepository>(), chain.guard),
            tracker,
            FeatureFlagProvider(notAsked<FeatureFlagsRepository>(), chain.guard),
            StaleProfileCleaner(chain.getProfileId, chain.preferences),
        ),
    )

    // No feature flags here, so every lookup takes its default.
    private val flags = FeatureFlagProvider(object : FeatureFlagsRepository {
        override suspend fun getFeatureFlags(source: String, useCache: Boolean) = emptyList<ConfigurableFeature>()
    }, chain.guard)
    private val os = DeviceOsProvider(chain.context)
    private val whatsNewViewModel = WhatsNewViewModel(
        WhatsNewSeenWriter(chain.preferences),
        GetWhatsNewUseCase(
            chain.ensureLoggedIn, chain.guard, chain.preferences,
            WhatsNewRepository(
                apis.createService("https://api.streaming.example/v%s/".format(8), WhatsNewApi::class),
                ResponseMapper(), WhatsNewMapper(), chain.appInfo, SurroundSoundFeatures(OffPlainFlagLookup(flags)), os,
            ),
        ),
        chain.ensureLoggedIn,
        BannerManager(chain.context, OneTrustConfig(ProviderWrapper(os)), PlainFlagLookup(flags)),
    )
    private val navigationViewModel = NavigationViewModel()

    @Test
    fun nobodyLoggedInGoesOnToTheLinkScreen() {
        ComponentHolder.initialize(testComponent(
            "accountViewModel" to { accountViewModel },
            "whatsNewViewModel" to { whatsNewViewModel },
            "analyticsViewModel" to { AnalyticsViewModel(ScreenTracker(noAnalytics), AnalyticsEventTracker(noAnalytics)) },
            "navigationViewModel" to { navigationViewModel },
        ))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SplashFragment()).commitNow()

        // The main activity navigates on this event (MainActivity#onNavigateSingleEvent).
        val events = navigationViewModel.secondaryEvents
        events.observeForever { }
        val deadline = System.currentTimeMillis() + 5000
        while (events.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(NavigationCommand.NavigateFragment(NavigationTarget.LINK), events.value)
    }
}
