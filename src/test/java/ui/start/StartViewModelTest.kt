/*
 * Builds the real start-up view model from hand-wired repositories, services and use cases, with a
 * local test server whose address is put in the norvovo.api system property. Fields are
 * initialized top to bottom, so the server runs before any factory below is created. Analytics go
 * to a listener that does nothing, and guide locations to a repository that always returns a
 * failure. Each test prepares the server or preferences, calls startup, then polls one live data
 * with await until it holds a value.
 */
package ui.start

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import api.response.ResponseMapper
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.AnalyticsEventTracker
import app.auth4.AuthChain
import app.config.Feature
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigFetcher
import app.config2.AppConfigUseCase
import app.config2.CurrentTimeFetcher
import app.config4.CurrentTimeRepositoryImpl
import app.di.repository.EpgRefresher
import app.di.repository.GetLastActiveTime
import app.di.repository.GetPreferenceForProfile
import app.di.repository.PreferencesClearer
import app.di.repository.SecondsSinceLastActive
import app.di.repository.SetChannelVisibility
import app.epg2.EpgLocationsLoader
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.flavor.DateMapper
import app.maintenance.MaintenanceStatusUseCase
import app.maintenance.data.MaintenanceApi
import app.mapping4.AppConfigMapper
import app.mapping4.TimestampMapper
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.sync.SyncListener
import app.time.CurrentTimeHolder
import clock.CurrentTimeProvider
import epgdata.EpgLocationsByChannelRepository
import maintenance2.MaintenanceStatusMapper
import maintenance3.MaintenanceStatusRepository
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
import result.Result
import server.NorvovoServer

/** What the TV start flow shows at start-up, with nobody logged in, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartViewModelTest {
    /**
     * Each test instance gets its own server; the property is set here, before the service
     * factories further down are built.
     */
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property keeps this instance's address from being
        // read by a later test.
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * The chain supplies the Gson, context, preferences, app info and login helpers that every
     * object below is built from.
     */
    private val chain = AuthChain("start-view-model-test")
    private val apis = ApiServiceFactory(RetrofitFactory(chain.gson, OkHttpFactory(chain.context)))
    private val timeHolder = CurrentTimeHolder()
    /**
     * The same timeHolder goes to this repository and to the CurrentTimeProvider below, so both
     * work with one holder; the format call gives the v7 base URL.
     */
    private val time = CurrentTimeRepositoryImpl(
        apis.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class),
        TimestampMapper(DateMapper()), ResponseMapper(), timeHolder, chain.appInfo,
    )
    /**
     * Identifies the app as androidtv, version name 1.0, version code 1, in its config requests.
     */
    private val config = ApiAppConfigRepository(
        apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class),
        AppConfigMapper(), appName = "androidtv", appVersionName = "1.0", appVersionCode = 1,
    )
    /**
     * Every callback returns Unit, so the analytics tracker built on this listener sends nothing.
     */
    private val noAnalytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) = Unit
    }
    // The guide's per-channel locations have no repository in the build yet; nobody logged in asks for none.
    private val noGuide = object : EpgLocationsByChannelRepository {
        // Returns a failed result instead of throwing, so a load, if one were asked for, would
        // reach the refresher as an ordinary failure.
        override suspend fun loadLocationsByChannel(accessToken: String, channels: app.epg.model2.ChannelSelection, contentProviderId: nl.norvovo.shared.domain.infi.shared.model.ContentProviderId?, cancelInFlight: Boolean) =
            Result.failure(IllegalStateException("not asked"))
    }
    /**
     * One instance is shared by SecondsSinceLastActive and EpgRefresher, both reading the
     * last-active time from chain.preferences.
     */
    private val lastActive = GetLastActiveTime(chain.preferences)
    private val viewModel = StartViewModel(
        CurrentTimeFetcher(time),
        AppConfigUseCase(config),
        AppConfigFetcher(config),
        PreferencesClearer(chain.preferences),
        SecondsSinceLastActive(lastActive),
        MaintenanceStatusUseCase(
            MaintenanceStatusRepository(
                apis.createService("https://api.streaming.example/v%s/".format(7), MaintenanceApi::class),
                ResponseMapper(), MaintenanceStatusMapper(), chain.appInfo,
            )
        ),
        EpgRefresher(
            chain.ensureLoggedIn,
            SetChannelVisibility(chain.preferences, chain.getProfileId),
            lastActive,
            GetPreferenceForProfile(chain.getProfileId, chain.preferences),
            EpgLocationsLoader(chain.guard, noGuide),
        ),
        CurrentTimeProvider(time, timeHolder),
        AnalyticsEventTracker(noAnalytics),
        TileMapper(ContentSectionMapper(), ErrorMapper()),
    )

    /** Runs the main looper until the live data holds a value (the requests run on the HTTP client's threads). */
    private fun <T> await(live: LiveData<T>): T? {
        // The empty observer keeps the live data active; live data derived from others compute a
        // value only while observed.
        live.observeForever { }
        // After five seconds the loop ends and the current value is returned, possibly null, so a
        // missing value fails the assertion instead of hanging the test.
        val deadline = System.currentTimeMillis() + 5000
        while (live.value == null && System.currentTimeMillis() < deadline) {
            // Each round delivers whatever the HTTP threads posted to the main looper, then sleeps
            // 20 ms; about 250 rounds fit in the deadline.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return live.value
    }

    @Test
    fun maintenanceAtTheServerIsShownAtStart() {
        // Set before startup so that the maintenance response already carries this message.
        server.maintenanceMessage = "Terug om 6 uur"

        viewModel.startup(fromSavedState = false, fromBackground = false)

        assertEquals("Terug om 6 uur", await(viewModel.maintenanceMessage))
    }

    @Test
    fun moreThanSixHoursInactiveGoesToTheDashboard() {
        // Writes a last-active time under the last_active key, 7 * 3600_000 = 25,200,000 ms (seven
        // hours) back; commit writes synchronously, so startup reads the new value.
        chain.sharedPreferences.edit().putLong("last_active", System.currentTimeMillis() - 7 * 3600_000L).commit()

        viewModel.startup(fromSavedState = false, fromBackground = false)

        // Expects the dashboard command on navigateEvents once startup has checked the time since
        // last active.
        assertEquals(NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD), await(viewModel.navigateEvents))
    }
}
