package app.account

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import api.response.ResponseMapper
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.TvModeTracker
import app.auth4.AuthChain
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
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.NorvovoServer
import watchnext.WatchNextCleaner

/** T1: the TV splash's start-up against the server stand-in: the app config, then, with nobody logged in, the link screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val chain = AuthChain("account-view-model-test")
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

    // The user init and feature flag repositories are not in the build yet; nobody logged in asks neither.
    private inline fun <reified T> notAsked(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> throw IllegalStateException("not asked: ${method.name}") } as T

    private val tracker = TvModeTracker(
        chain.ensureLoggedIn, noAnalytics,
        SetChannelVisibility(chain.preferences, chain.getProfileId), ProfileSettingUpdater(chain.preferences, chain.getProfileId),
    )
    private val viewModel = AccountViewModel(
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

    /** Runs the main looper until the live data holds a value (the requests run on the HTTP client's threads). */
    private fun <T> await(live: LiveData<T>): T? {
        live.observeForever { }
        val deadline = System.currentTimeMillis() + 5000
        while (live.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return live.value
    }

    @Test
    fun nobodyLoggedInGoesOnToTheLinkScreen() {
        viewModel.loadAppConfig()
        assertNotNull(await(viewModel.loggedIn))

        viewModel.onAppConfigFinished()

        // The splash opens the link screen when this is true (SplashFragment#onLoginRequired).
        assertEquals(true, await(viewModel.refreshing))
    }
}
