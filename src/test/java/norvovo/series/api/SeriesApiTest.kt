/*
 * Checks the SeriesApi Retrofit service, built by the app's own factory chain, against a
 * NorvovoServer started in the test. A bearer token is first fetched with a password grant. The
 * test then reads the detail of series s1 and asks for a slice of the episodes of its second
 * season.
 */
package norvovo.series.api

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

/** Series detail: the app's SeriesApi, made by its API factory, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeriesApiTest {
    private val server = NorvovoServer()
    /**
     * The server starts while the test instance is built, and its address is set as norvovo.api
     * before any service is made.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        // The property is cleared after stopping, so a later test never finds the address of a
        // stopped server.
        System.clearProperty("norvovo.api")
    }

    private fun token(): String {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        val body = OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()
        // The API methods take the whole header value, so the token is prefixed with its scheme.
        return "Bearer " + JsonParser.parseString(body).asJsonObject["access_token"].asString
    }

    @Test
    fun loadsASeriesAndTheEpisodesOfItsSecondSeason() = runBlocking {
        val api = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
            .createService("https://api.streaming.example/v%s/".format(7), SeriesApi::class)
        val auth = token()

        val detail = api.getSeriesDetail(auth, "tv", "1", "brand", "model", "35", "", "s1").body()!!.content!!
        val season = detail.seasons!![1]
        // Index 1 of seasons is the second season. The expected ids e3 to e5 mean the last two
        // arguments skip two episodes and return three.
        val episodes = api.getSeriesEpisodes(auth, "tv", "1", "brand", "model", "35", "", "s1", season.id, 2, 3).body()!!

        assertEquals("Het Polderhuis", detail.title)
        assertEquals(listOf("s1-season2-e3", "s1-season2-e4", "s1-season2-e5"), episodes.map { it.id })
        assertEquals("S2:A3", episodes[0].formattedEpisodeNumbering)
    }
}
