/*
 * Runs SearchApi's search and suggestion calls against a NorvovoServer started when the test
 * object is built. Its URL goes into the norvovo.api system property, and tearDown stops the
 * server and clears the property. The service is built through the app's Gson, OkHttp, Retrofit
 * and ApiServiceFactory chain, so each call also goes through the app's request building and
 * response parsing.
 */
package nl.norvovo.shared.data.infi.search.net

import android.app.Application
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import search3.SearchContentType
import server.NorvovoServer

/** Search: series and episodes of a query, sorted, and suggestions, through SearchApi against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchApiTest {
    private val server = NorvovoServer()
    /**
     * Kotlin runs property initializers in declaration order, so the property is set here before
     * api below is built, even though tearDown sits between them.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val api = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
        .createService("https://api.streaming.example/v%s/".format(7), SearchApi::class)

    @Test
    fun findsSeriesAndEpisodesOfTheAskedTypesInTheAskedOrder() = runBlocking {
        val types = listOf(SearchContentType.Series, SearchContentType.Episode).map { it.value }
        // Sorting by date descending puts season 3's episode first, then season 2's, then season
        // 1's, as the first assertion expects.
        val found = search("polderhuis aflevering 2", types, "date", "Descending")
        val series = search("drama", listOf(SearchContentType.Series.value), "title", "Ascending")
        // Either `!!` throws if the response has no body or no data, which fails the test rather
        // than comparing an empty list.
        val suggested = api.searchSuggestion("ko", "androidtv", "1.0", "tv", "35", "1", "d1", "all", 0, 5).body()!!.data!!

        assertEquals(listOf("s1-season3-e2", "s1-season2-e2", "s1-season1-e2"), found.map { it.id })
        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), series.map { it.title })
        assertEquals(listOf("Koken met Karel"), suggested.map { it.content.title })
    }

    /**
     * Passes the same fixed device arguments as the suggestion call and returns each result's
     * content.
     */
    private suspend fun search(query: String, types: List<String>, sort: String, direction: String) =
        api.search(query, "androidtv", "1.0", "tv", "35", "1", "d1", "all", types, sort, direction).body()!!.data!!.map { it.content }
}
