/*
 * Builds the guide and watchlist view models by hand over an in-memory Room database and services
 * aimed at a local test server. The guide has a fixed clock and a watchlist lookup that calls the
 * server directly. The test adds the first general programme, then takes it off again, telling the
 * guide to refresh its marks after each toggle. At the end it checks that the server's watchlist
 * is empty.
 */
package viewmodel

import android.app.Application
import androidx.room.Room
import app.reminder.ReminderDao_Impl
import nl.norvovo.shared.data.components.database.NLZTDatabase
import androidx.test.core.app.ApplicationProvider
import app.api.tiles.WatchlistApi
import app.content.ApiAppInfo
import com.google.gson.JsonParser
import display.ChannelLocationItem
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.epg.model.EpgWatchlistClick
import nl.norvovo.shared.data.reminder.ReminderRepository
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remote.EpgApi
import server.NorvovoServer
import java.time.LocalDate
import testsupport.idleUntil

/**
 * The guide's watchlist button: a programme goes on the signed-in profile's watchlist at
 * the server stand-in and its row says so; a second tap takes it off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchlistViewModelTest {
    private val server = NorvovoServer()
    /**
     * Fields run top to bottom, so the server runs and its address is set before the services
     * below are created.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        // The database is created per test instance, so it is closed along with the server.
        database.close()
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The database is in memory, so each test starts empty; main-thread queries are allowed
     * because Robolectric runs the test on the main thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, NLZTDatabase::class.java).allowMainThreadQueries().build()
    private val services = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
    /**
     * The watchlist service uses the v8 base URL; the guide's EpgApi uses v7.
     */
    private val watchlistApi = services.createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class)
    private val appInfo = ApiAppInfo(appName = "android-mobile", platform = "android")
    /**
     * Lazy, so the password-grant request runs only on first read, against the server started
     * above; the value is the full Bearer header.
     */
    private val auth: String by lazy {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        val grant = OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()
        "Bearer " + JsonParser.parseString(grant).asJsonObject["access_token"].asString
    }

    @Test
    fun aProgrammeGoesOnTheWatchlistAndOffAgain() {
        // Reading auth here logs in once; the same header goes to the guide's lookup, the view
        // model and the final check.
        val account = auth
        val guide = EpgViewModel(
            services.createService("https://api.streaming.example/v%s/".format(7), EpgApi::class), appInfo,
            ReminderRepository(context, ReminderDao_Impl(database)), context.resources,
            watchlistIds = { watchlistApi.getWatchlist(account, "", "", "", "", "", "", null, null).body().orEmpty().mapNotNull { it.id }.toSet() },
            now = { LocalDate.of(2026, 3, 2).atTime(20, 0) },
        )
        val watchlist = WatchlistViewModel(watchlistApi, appInfo, { account }, context.resources)
        // Reads the first general item again on every call, so it reflects the latest loaded list;
        // !! fails if no locations are loaded.
        fun programme() = guide.locationModels.value!!.epgLocationItems.filterIsInstance<ChannelLocationItem.General>().first()

        guide.reloadLocations()
        idleUntil { guide.locationModels.value != null }
        assertFalse(programme().isOnWatchlist)

        // The current flag (false) is passed, so this toggle adds the programme.
        watchlist.toggleWatchlist(EpgWatchlistClick(programme().program.id, programme().title, programme().isOnWatchlist))
        idleUntil { watchlist.successes.value != null }
        assertEquals(context.getString(R.string.epg_watchlist_added, programme().title), watchlist.successes.value!!.messageText)
        // Tells the guide to refresh its watchlist marks; the row is then polled until it shows
        // the programme as on the watchlist.
        guide.onWatchlistUpdated()
        idleUntil { programme().isOnWatchlist }
        assertTrue(programme().isOnWatchlist)

        watchlist.toggleWatchlist(EpgWatchlistClick(programme().program.id, programme().title, programme().isOnWatchlist))
        // Waits until the success message changes from the "added" text, which means the removal
        // has answered.
        idleUntil { watchlist.successes.value!!.messageText != context.getString(R.string.epg_watchlist_added, programme().title) }
        guide.onWatchlistUpdated()
        idleUntil { !programme().isOnWatchlist }
        assertFalse(programme().isOnWatchlist)
        // The server itself must hold no watchlist entries after the removal.
        assertTrue(watchlistApi.let { kotlinx.coroutines.runBlocking { it.getWatchlist(account, "", "", "", "", "", "", null, null).body()!! } }.isEmpty())
    }
}
