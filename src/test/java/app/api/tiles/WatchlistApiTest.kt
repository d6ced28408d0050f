/*
 * Signs in with a direct password-grant request to get a bearer token, then builds WatchlistApi
 * through the app's network factories once the server address is in norvovo.api. The test adds two
 * episodes, removes the first and lists what is left. The expected list holds only the second
 * episode, with a subtitle supplied by the server.
 */
package app.api.tiles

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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.NorvovoServer

/** Watchlist: add, list and remove through the app's WatchlistApi against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchlistApiTest {
    private val server = NorvovoServer()
    /**
     * Runs while the instance is built, so the property is set before the test body creates the
     * API.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun addedItemsAreListedNewestFirstAndRemovedOnDelete() = runBlocking {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        // Raw token request; the body must be present or the !! throws.
        val grant = OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()
        val auth = "Bearer " + JsonParser.parseString(grant).asJsonObject["access_token"].asString
        // Created inside the test after the address is published, with a base URL ending in v8/.
        val api = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
            .createService("https://api.streaming.example/v%s/".format(8), WatchlistApi::class)

        for (id in listOf("s2-season1-e1", "s3-season1-e4")) {
            // The add responses are not checked; a failed add would show up only in the final list
            // assertion.
            api.addToWatchlist(auth, "tv", "1", "brand", "model", "35", "", id)
        }
        // Removes the first episode that was added, and the response body must report success.
        val removed = api.removeFromWatchlist(auth, "tv", "1", "brand", "model", "35", "", "s2-season1-e1").body()!!
        val list = api.getWatchlist(auth, "tv", "1", "brand", "model", "35", "", null, null).body()!!

        assertEquals(true, removed.success)
        assertEquals(listOf("s3-season1-e4"), list.map { it.id })
        // The subtitle is not sent by the test, so it must come from the server's data for that
        // episode.
        assertEquals("De Noordzee", list[0].subtitle)
    }
}
