/*
 * Starts a local test server while the test instance is built, puts its address in the norvovo.api
 * system property, and builds PlacementApi through the app's network factories. Each test signs in
 * with a direct password-grant request and adds one episode to the watchlist over plain OkHttp. It
 * then reads the home page's rows and follows two of their URLs to their tiles. It also reads the
 * child and broadcaster pages through the API. The API's base URL names a fixed host, so the
 * assertions hold only if the app's stack sends its calls to the server named by the property.
 */
package api

import android.app.Application
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.NorvovoServer

/** Home rows: a page's rows and the tiles behind them, through PlacementApi against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlacementApiTest {
    private val server = NorvovoServer()
    /**
     * start() returns the server's base address, and also publishes it before any later field is
     * built. JUnit creates a fresh instance for each test method, so each test gets its own
     * server.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        // Stop the server first, then clear the property so that a later test class never picks up
        // a stale address.
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * Field initialisers run in declaration order, so norvovo.api is already set when this runs;
     * the format call yields a base URL ending in v7/.
     */
    private val api = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
        .createService("https://api.streaming.example/v%s/".format(7), PlacementApi::class)

    /**
     * Sends a form-encoded password grant straight to /connect/token on the server address,
     * outside the app's stack. Returns the access_token field with "Bearer " in front, ready for
     * an Authorization header; a missing body or field throws and fails the test.
     */
    private fun signIn(): String {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        return "Bearer " + JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string())
            .asJsonObject["access_token"].asString
    }

    @Test
    fun homeRowsLeadToTheirTilesAndAChildOrBroadcasterPageHasChannelRowsOnly() = runBlocking {
        val auth = signIn()
        // Adds the episode with an empty POST before any rows are read, so the watchlist row later
        // holds exactly this one tile. close() releases the response, whose body is never read.
        OkHttpClient().newCall(Request.Builder().url("$url/watchlist/s2-season1-e3").header("Authorization", auth).post("".toRequestBody()).build()).execute().close()

        val home = api.getPlacement("home", "tv", "1.0", "androidtv", "35", "nl-NL", "tv").body()!!.components!!
        // associate builds a LinkedHashMap, so the keys keep the server's row order, which the
        // first assertion checks. If two rows had the same title, only the last one's URL would be
        // kept.
        val rows = home.associate { it.parameters!!.title to it.parameters!!.url!! }
        // Each row's url is passed through as the tile endpoint, so the test follows the rows to
        // their tiles rather than building the paths itself.
        val watchlist = api.getVideoTiles(rows.getValue("Mijn lijst"), auth, "tv", "1.0", "androidtv", "35", "nl-NL", "tv", "home", 10).body()!!
        val channelRow = api.getSeriesTiles(rows.getValue("Norvovo 1"), auth, "tv", "1.0", "androidtv", "35", "nl-NL", "tv", 0, 10).body()!!
        val child = api.getChildPlacement("home", "tv", "1.0", "androidtv", "35", "nl-NL", "tv").body()!!.components!!
        // The same page key, plus the screen value "c2". The assertions expect this to narrow the
        // page to one channel row, while the child page keeps both.
        val broadcaster = api.getPlacementForScreen("home", "tv", "1.0", "androidtv", "35", "nl-NL", "tv", "c2").body()!!.components!!

        // The order matters: the server's rows must arrive as listed.
        assertEquals(listOf("Nu live", "Verder kijken", "Mijn lijst", "Nieuwe afleveringen", "Mijn series", "Uitgelicht", "Zenders", "Norvovo 1", "Norvovo 2"), rows.keys.toList())
        assertEquals(listOf("s2-season1-e3"), watchlist.map { it.id })
        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), channelRow.map { it.title })
        assertEquals(listOf("Norvovo 1", "Norvovo 2"), child.map { it.parameters!!.title })
        assertEquals(listOf("Norvovo 2"), broadcaster.map { it.parameters!!.title })
    }
}
